/*
 * Base fragment that inflates its generic ViewBinding in onCreateView and drops it in
 * onDestroyView. It calls initData before or after initView, as isInitDataFirst chooses.
 */
package com.bratetia.module.common.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bratetia.library.base.BaseFragment

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    private var _binding: VB? = null

    /**
     * Throws if read before onCreateView assigns it or after onDestroyView clears it.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When this is true, initData runs before the binding exists, so it must not read binding.
        if (isInitDataFirst()) {
            initData()
        }
        _binding = ViewBindingUtil.inflateWithGeneric(this, layoutInflater, container, false)
        initView()
        if (!isInitDataFirst()) {
            initData()
        }
        return binding.run { root }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun pullFragment() {
        mActivity.onBackPressed()
    }

    open fun initData() {

    }

    open fun initView() {

    }

    open fun isInitDataFirst(): Boolean {
        return true
    }

}
