/*
 * Single-activity host that shows fragments in android.R.id.content and mirrors their order in a
 * deque, so a back press reaches the newest fragment first. replaceFragment and addFragment push
 * onto the deque and the fragment back stack together. onBackPressed and doBack pop both, and the
 * activity finishes once the deque is empty.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import b.a.d.a.c_2
import b.a.d.a.d_2
import java.util.ArrayDeque

open class BaseSingleActivity : c_2() {

    /**
     * push adds at the head, so after adding A and then B, first is B.
     */
    private val mFragments = ArrayDeque<d_2>()

    override fun onBackPressed() {
        if (mFragments.isNotEmpty()) {
            val currentFragment = mFragments.first
            // A true result means the fragment handled back; otherwise its entry is removed and
            // super handles the press.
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
        // Only the top tracked fragment is handled; others are ignored.
        if (mFragments.peekFirst() === fragment) {
            mFragments.remove(fragment)
            supportFragmentManager.popBackStackImmediate()
            if (mFragments.isEmpty()) {
                finish()
            }
        }
    }

    @JvmOverloads
    fun replaceFragment(target: d_2, bundle: Bundle? = null) {
        target.arguments = bundle
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(android.R.id.content, target)
        mFragments.push(target)
        ft.addToBackStack(null)
        // If commitAllowingStateLoss throws, a synchronous commit is tried instead.
        try {
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            ft.commitNowAllowingStateLoss()
        }
    }


    @JvmOverloads
    fun addFragment(target: d_2, bundle: Bundle? = null) {
        target.arguments = bundle
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(android.R.id.content, target)
        mFragments.push(target)
        ft.addToBackStack(null)
        try {
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            ft.commitNowAllowingStateLoss()
        }
    }
}
