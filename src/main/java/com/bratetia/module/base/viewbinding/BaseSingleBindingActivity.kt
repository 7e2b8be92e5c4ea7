/*
 * Binding activity variant of the single-activity fragment host. showFragment adds a fragment over
 * the content area and pushes it onto a deque. Back presses and doBack remove the head and finish
 * the activity when none remain.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import b.a.d.a.d_2
import java.util.ArrayDeque

abstract class BaseSingleBindingActivity<VB : ViewBinding> : BaseBindingActivity<VB>() {

    private val mFragments = ArrayDeque<d_2>()

    override fun onBackPressed() {
        if (mFragments.isNotEmpty()) {
            val currentFragment = mFragments.first
            if (currentFragment.onBackPressed()) {
                // 表示该fragment消耗了返回键
            } else {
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

    fun doBack(fragment: d_2) {
        // Only the head of the deque is popped; a call for any other fragment does nothing.
        if (mFragments.peekFirst() === fragment) {
            mFragments.remove(fragment)
            supportFragmentManager.popBackStackImmediate()
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    @JvmOverloads
    fun showFragment(target: d_2, bundle: Bundle? = null) {
        target.arguments = bundle
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(android.R.id.content, target)
        mFragments.push(target)
        ft.addToBackStack("")
        // commit is asynchronous, so the fragment is already in mFragments before the transaction
        // runs.
        ft.commit()
    }
}
