/*
 * Binding activity that adds fragments over its content and tracks them in a deque, each matched
 * by one back-stack entry. doBack and onBackPressed pop only the top tracked fragment and finish
 * the activity once none remain.
 */
package com.bratetia.module.common.viewbinding

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.bratetia.library.base.BaseFragment
import java.util.ArrayDeque

abstract class BaseSingleBindingActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {

    private val mFragments: ArrayDeque<BaseFragment> = ArrayDeque()

    @JvmOverloads
    fun showFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, target)
        mFragments.push(target)
        transaction.addToBackStack("")
        // Plain commit throws if the activity has already saved its state.
        transaction.commit()
    }

    fun doBack(fragment: BaseFragment?) {
        if (fragment != null && mFragments.peekFirst() === fragment) {
            mFragments.remove(fragment)
            supportFragmentManager.popBackStack()
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (mFragments.isNotEmpty()) {
            // Back is passed on only when the top fragment returns false from its own
            // onBackPressed.
            if (!mFragments.first.onBackPressed()) {
                mFragments.removeFirst()
                super.onBackPressed()
                if (mFragments.isEmpty()) {
                    finish()
                }
            }
        } else {
            super.onBackPressed()
        }
    }

}
