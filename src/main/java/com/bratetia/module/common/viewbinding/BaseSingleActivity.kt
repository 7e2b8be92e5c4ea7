/*
 * Activity that stacks fragments over its content view and tracks them in its own deque alongside
 * the fragment back stack. Both add and replace push the target and record one back-stack entry,
 * so each tracked fragment matches one entry. On back, the top fragment is asked first; if it
 * declines, one entry is popped, and the activity finishes once the deque is empty.
 */
package com.bratetia.module.common.viewbinding

import android.os.Bundle
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.base.BaseFragment
import java.util.ArrayDeque

open class BaseSingleActivity : BaseActivity() {

    /**
     * push and peekFirst both work at the head, so the head is always the most recently shown
     * fragment.
     */
    private val mFragments: ArrayDeque<BaseFragment> = ArrayDeque()

    @JvmOverloads
    fun addFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(android.R.id.content, target)
        // Tracked before committing; once state is saved,
        // commitAllowingStateLoss still applies it.
        mFragments.push(target)
        transaction.addToBackStack(null)
        try {
            // Plain commit is used only while state is unsaved; any exception from it falls back
            // to the loss-tolerant commit.
            if (supportFragmentManager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        } catch (e: Exception) {
            transaction.commitAllowingStateLoss()
        }
    }

    @JvmOverloads
    fun replaceFragment(target: BaseFragment, bundle: Bundle? = null) {
        target.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // replace takes the current fragment out of the container, yet the deque still keeps the
        // earlier fragments.
        transaction.replace(android.R.id.content, target)
        mFragments.push(target)
        transaction.addToBackStack(null)
        try {
            if (supportFragmentManager.isStateSaved) transaction.commitAllowingStateLoss() else transaction.commit()
        } catch (e: Exception) {
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Only the top tracked fragment is handled, others are ignored; removing the last tracked one
     * finishes the activity.
     */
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
            // A true return means the fragment handled back itself, so nothing is popped.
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
