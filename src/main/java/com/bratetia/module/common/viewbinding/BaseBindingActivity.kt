/*
 * Base activity that inflates a generic ViewBinding, sets its root as the content view, then runs
 * overridable init hooks in a fixed order. initData runs either before setContentView or after
 * every other hook, as isInitDataFirst chooses.
 */
package com.bratetia.module.common.viewbinding

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.bratetia.library.base.BaseActivity

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var mBinding: VB

    var mSavedInstanceState: Bundle? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstanceState = savedInstanceState
        // Inflated before initIntent so every hook can read mBinding; reading this lateinit field
        // earlier would throw.
        mBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        initIntent()
        if (isInitDataFirst()) {
            initData()
        }
        setContentView(mBinding.root)
        initView()
        initListener()
        initObserve()
        if (!isInitDataFirst()) {
            initData()
        }
    }

    open fun initIntent() {

    }

    open fun initListener() {

    }

    open fun initObserve() {

    }

    open fun initView() {

    }

    open fun initData() {

    }

    open fun isInitDataFirst(): Boolean {
        return true
    }

}
