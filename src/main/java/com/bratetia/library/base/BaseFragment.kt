/*
 * Base fragment that keeps its host as an AppCompatActivity and offers an overridable back-press
 * hook that returns false.
 */
package com.bratetia.library.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    lateinit var mActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AppCompatActivity fails with ClassCastException; mActivity stays
        // uninitialized until this runs.
        mActivity = context as AppCompatActivity
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    open fun onBackPressed(): Boolean {
        return false
    }
}
