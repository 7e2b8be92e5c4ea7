/*
 * Shows every page of this activity as a fragment added over android.R.id.content and records each
 * one in a deque whose head is the newest. showFragment adds to both the deque and the fragment
 * back stack. doBack and onBackPressed remove from both together, and finish the activity once the
 * deque is empty, so the two stacks must stay in step.
 */
package com.bratetia.module.base

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import base.common.fragment.core.BaseFragment
import java.util.ArrayDeque

/**
 * <pre>
 *  @description: 作为单例activity的基类.
 * 所有的页面跳转都是对fragment进行堆栈操作
 * </pre>
 */
abstract class BaseSingleActivity<VB : ViewBinding> : BaseCommonActivity<VB>() {
  private val mFragments = ArrayDeque<BaseFragment>()

  /**
   * Only the top tracked fragment is handled; others are ignored. When the last tracked fragment
   * is removed, the activity finishes.
   */
  fun doBack(baseFragment: BaseFragment) {
    if (mFragments.peekFirst() === baseFragment) {
      mFragments.remove(baseFragment)
      supportFragmentManager.popBackStack()
      if (mFragments.isEmpty()) {
        finish()
      }
    }
  }

  override fun onBackPressed() {
    if (mFragments.isNotEmpty()) {
      val firstFragment = mFragments.first
      //如果onBackPress返回false,说明fragment未处理,就出栈并交给系统返回处理
      if (!firstFragment.onBackPressed()) {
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

  @JvmOverloads
  fun showFragment(
    target: BaseFragment,
    bundle: Bundle? = null,
  ) {
    target.arguments = bundle
    supportFragmentManager.commit {
      add(
        android.R.id.content, target
      )
      // push inserts at the head, which is the element that peekFirst and first read as the top
      // page.
      mFragments.push(target)
      addToBackStack("")
    }
  }
}
