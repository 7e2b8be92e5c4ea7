/*
 * Base activity that inflates mBinding through ViewBindingUtil and runs the init hooks in a fixed
 * order.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import b.a.d.a.c_2

abstract class BaseBindingActivity<VB : ViewBinding> : c_2() {

    var mSavedInstanceState: Bundle? = null

    lateinit var mBinding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSavedInstanceState = savedInstanceState
        mBinding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater)
        // With the default true, initData runs before setContentView and initView, so views are
        // not attached yet; returning false defers it until after initObserve.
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

    /**
     * 数据初始化：执行时机由[isInitDataFirst]决定
     */
    open fun initData() { }

    /**
     * 数据监听设置
     */
    open fun initObserve() { }

    /**
     * 视图初始化
     */
    open fun initView() { }

    /**
     * 设置监听
     */
    open fun initListener() { }

    /**
     * 是否需要在进入[initView]方法时, 优先执行[initData]方法
     */
    open fun isInitDataFirst() = true
}
