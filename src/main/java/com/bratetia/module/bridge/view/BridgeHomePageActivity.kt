/*
 * Hosts bottom-tab pages in a ViewPager2 whose pages are fragments built by a bridge container
 * service, with both the tab menu and the page list driven by BridgeHomePageViewModel. onCreate
 * inflates the binding and gets the view model before initData subscribes to the tab menu
 * LiveData, and only that observer sizes the pager and attaches the adapter. The adapter records
 * each fragment it returns in mFragmentCaches by position, and back presses, getBridgeSource and
 * pageList read that cache, while pagePath and page selection look fragments up by the pager's
 * tag. Tab clicks either switch pages in place or open a separate bridge activity.
 */
package com.bratetia.module.bridge.view

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.library.base.BaseActivity
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.model.config.HomePageConfigBean
import com.bratetia.module.api.service.IDGFeedbackService
import com.bratetia.module.common.DGBridgeModule
import com.bratetia.module.bridge.IBridgeContainerService
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.module.bridge.IBridgePageConfig
import com.bratetia.module.bridge.IBridgeSourceProvider
import com.bratetia.module.bridge.databinding.BridgeActivityHomePageBinding
import com.bratetia.module.bridge.impl.DGBridgeWebContainerService
import com.bratetia.module.bridge.model.BridgeHomeBubbleBean
import com.bratetia.module.bridge.viewmodel.BridgeHomePageViewModel
import java.lang.ref.WeakReference

/**
 * 底部 tabbar 的容器页面
 */
class BridgeHomePageActivity : BaseActivity(), IBridgeSourceProvider {

  /**
   * Holds each position's fragment weakly, so an entry can read back null once its fragment has
   * been collected.
   */
  internal val mFragmentCaches = SparseArray<WeakReference<Fragment>>()
  private lateinit var mBinding: BridgeActivityHomePageBinding
  internal lateinit var mViewModel: BridgeHomePageViewModel

  /**
   * Lazy so that first use comes after onCreate has set mViewModel, which getItemCount and
   * createFragment both read.
   */
  private val mBridgeHomePageAdapter: FragmentStateAdapter by lazy {
    object : FragmentStateAdapter(this@BridgeHomePageActivity) {
      override fun getItemCount(): Int {
        return mViewModel.mPageInfoArrays.size
      }

      override fun createFragment(position: Int): Fragment {
        // FragmentStateAdapter tags fragments "f" plus the item id, and with getItemId not
        // overridden that id is the position, so an existing fragment for this page is reused.
        var fragment = this@BridgeHomePageActivity.supportFragmentManager.findFragmentByTag("f$position")
        val arguments = Bundle()
        // The bundle is built on every call but reaches a fragment only when no tagged fragment
        // exists and a new one is created.
        arguments.putParcelable("bridge_page_info", mViewModel.getPageInfo(position))
        arguments.putString(
          "bundle_key_source_host",
          this@BridgeHomePageActivity.intent.getStringExtra("bundle_key_source_host")
        )
        // 懒加载
        arguments.putBoolean("bridge_page_lazy_load", true)
        if (fragment == null) {
          // When no IBridgeContainerService is registered, DGBridgeWebContainerService builds the
          // fragment.
          val bridgeContainerService = DGServiceManager.get(IBridgeContainerService::class.java)
            ?: DGBridgeWebContainerService()
          fragment = bridgeContainerService.createBridgeFragment(arguments)
        }
        val cacheFragment = this@BridgeHomePageActivity.mFragmentCaches[position]?.get()
        // The cache is rewritten only when it holds nothing, a collected reference or a different
        // fragment.
        if (cacheFragment != fragment) {
          mFragmentCaches.put(position, WeakReference(fragment))
        }
        return fragment
      }
    }
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    mBinding = BridgeActivityHomePageBinding.inflate(layoutInflater)
    // The view model must exist before initData, because the observer and the adapter both read
    // it.
    mViewModel = ViewModelProvider(this).get(BridgeHomePageViewModel::class.java)
    setContentView(mBinding.getRoot())
    initData()
    initListener()
  }

  override fun onResume() {
    super.onResume()
    mViewModel.onResume()
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    intent?.let {
      setIntent(it)
      // A missing or unknown tag gives a negative index, so the current tab stays selected.
      val index = mBinding.tabMenuView.indexOfTag(it.getStringExtra("tab_tag"))
      if (index >= 0) {
        mBinding.tabMenuView.setChecked(index, true)
        mBinding.viewPager.setCurrentItem(index, false)
      }
    }
  }

  override fun onBackPressed() {
    mBridgeHomePageAdapter.let {
      val currentItem = mBinding.viewPager.currentItem
      // If the cached reference is gone or the fragment is not an IBridgeFragment, the press falls
      // through to finish().
      val currentFragment = mFragmentCaches[currentItem]?.get()
      // 将 onBackPressed 事件分发给当前 Fragment
      if (currentFragment is IBridgeFragment) {
        // True means the fragment consumed the press, so the activity stays open.
        val handle = currentFragment.goBack()
        if (handle) return
      }
    }
    finish()
  }

  override fun getBridgeSource(): IBridgeSource? {
    // Returns null when the current position has no cached fragment or that fragment is not an
    // IBridgeSource.
    val currentFragment = mFragmentCaches[mBinding.viewPager.currentItem]?.get()
    return currentFragment as? IBridgeSource
  }

  private fun initListener() {
    mBinding.tabMenuView.setOnMenuItemClickListener {
      val action = it.itemData.action
      // "push" and "present" open the item's page info in a new bridge activity and leave the
      // selected tab unchanged, while any other action switches tabs in place.
      var pushNewPage = action == "push" || action == "present"
      if (pushNewPage) {
        DGBridgeModule.startBridgeActivity(this, mViewModel.getPageInfo(it.itemData.itemPosition))
      } else {
        mBinding.tabMenuView.setChecked(it)
        mBinding.viewPager.setCurrentItem(it.itemData.itemPosition, false)
      }
    }
    mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val currentFragment = this@BridgeHomePageActivity.supportFragmentManager.findFragmentByTag("f$position")
        // Each selection re-applies the page's config to a page already added, except on a detached fragment.
        if (currentFragment is IBridgePageConfig && !currentFragment.isDetached) {
          currentFragment.refresh(currentFragment.pageConfig())
        }
        // 处理 feedback 功能
        DGServiceManager.get(IDGFeedbackService::class.java)?.handleFeedbackFunction(
          this@BridgeHomePageActivity,
          pagePath()
        )
      }
    })
  }

  private fun initData() {
    mViewModel.tabBarMenuBuilderLiveData.observe(this@BridgeHomePageActivity) { tabMenuBuilder ->
      if (tabMenuBuilder == null || tabMenuBuilder.size() == 0) {
        return@observe
      }
      // Keeps the current selection when the menu is rebuilt, clamped to the new size, so
      // selection 3 with a 2-item menu becomes 1.
      val initIndex = mBinding.tabMenuView.selectedPosition.coerceAtMost(tabMenuBuilder.size() - 1)
      mBinding.tabMenuView.initialize(tabMenuBuilder)
      // With a single tab the menu is hidden and the pager's bottom margin drops to 0.
      val isVisible = tabMenuBuilder.size() > 1
      mBinding.tabMenuView.visibility = if (isVisible) View.VISIBLE else View.GONE
      (mBinding.viewPager.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        bottomMargin = if (isVisible) mBinding.tabMenuView.menuHeight else 0
      }
      mBinding.viewPager.run {
        // Keeps every page alive offscreen, so switching tabs does not recreate fragments.
        offscreenPageLimit = mViewModel.mPageInfoArrays.size
        setCurrentItem(initIndex.coerceAtLeast(0))
        // Swiping is off, so pages change only through tab clicks, onNewIntent and this observer.
        isUserInputEnabled = false
        adapter = mBridgeHomePageAdapter
      }
      // A positive carried-over index wins; otherwise the intent's "tab_tag" extra picks the start
      // tab, and a negative result leaves the selection alone.
      val selectIndex = if (initIndex > 0) {
        initIndex
      } else {
        mBinding.tabMenuView.indexOfTag(intent?.getStringExtra("tab_tag"))
      }
      if (selectIndex >= 0) {
        mBinding.tabMenuView.setChecked(selectIndex, true)
        mBinding.viewPager.setCurrentItem(selectIndex, false)
      }
    }
  }

  fun pagePath(): String? {
    val currentFragment = supportFragmentManager.findFragmentByTag("f${mBinding.viewPager.currentItem}")
    // Null when no fragment carries the current tag or the fragment is not an IBridgeFragment.
    return (currentFragment as? IBridgeFragment)?.pagePath()
  }

  fun onPageConfigChange(config: HomePageConfigBean) {
    mViewModel.onTabConfigChange(config)
  }

  fun onTabBubbleChange(bridgeHomeBubbleBean: BridgeHomeBubbleBean?) {
    // A null bean hides the tips; otherwise the tip goes on the tab named by tag.
    if (bridgeHomeBubbleBean != null) {
      mBinding.tabMenuView.setItemTip(
        bridgeHomeBubbleBean.tag,
        bridgeHomeBubbleBean.text,
        bridgeHomeBubbleBean.isShowRedPoint
      )
    } else {
      mBinding.tabMenuView.hideTip()
    }
  }

  fun setTabSwitchData(tag: String, param: Any?) {
    // The adapter returns the fragment already tagged for the current item when one exists and
    // records it in the cache.
    val currentFragment = mBridgeHomePageAdapter.createFragment(mBinding.viewPager.currentItem)
    if (currentFragment is IBridgeFragment) {
      currentFragment.setResumeParam(tag, param)
    }
  }

  /**
   * Returns the live cache itself, so callers see later updates and can meet cleared references.
   */
  fun pageList(): SparseArray<WeakReference<Fragment>> {
    return mFragmentCaches
  }
}
