/*
 * Base fragment holding a nullable ViewBinding that is set in onCreateView and cleared in
 * onDestroyView, with initData placed before or after initView by isInitDataFirst.
 */
package com.bratetia.module.base.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import b.a.d.a.d_2

abstract class BaseBindingFragment<VB : ViewBinding> : d_2() {

    private var _binding: VB? = null

    // This property is only valid between onCreateView and onDestroyView.
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // When isInitDataFirst is true, initData runs before _binding is set, so reading binding
        // there throws.
        if (isInitDataFirst()) {
            initData()
        }
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, container, false)
        initView()
        if (!isInitDataFirst()) {
            initData()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the view hierarchy while the fragment object lives on;
        // binding throws from here until the next onCreateView.
        _binding = null
    }

    /**
     * 数据初始化：执行时机由[isInitDataFirst]决定
     */
    open fun initData() { }

    /**
     * 视图初始化
     */
    open fun initView() { }

    /**
     * 是否需要在进入[initView]方法时, 优先执行[initData]方法
     */
    open fun isInitDataFirst() = true

    open fun pullFragment() {
        mActivity.onBackPressed()
    }
}
