/*
 * Turns the home-page config from the config service into a tab-bar menu builder for the UI and an
 * index-matched list of per-tab page settings. A config is read once at creation, and later ones
 * arrive through the change observer registered in init or through onTabConfigChange. Each one
 * goes through delHomePageTabBar, which rebuilds both outputs from scratch. The builder is
 * published via tabBarMenuBuilderLiveData, and getPageInfo reads mPageInfoArrays by tab position.
 */
package com.bratetia.module.bridge.viewmodel

import android.graphics.Color
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bratetia.library.base.BaseViewModel
import com.blankj.utilcode.util.Utils
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.uikit.tabbar.DGTabBarMenuBuilder
import com.bratetia.library.uikit.tabbar.DGTabBarMenuItemData
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.api.model.config.HomePageConfigBean
import com.bratetia.module.api.model.config.HomeTabMenuItemConfigBean
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.api.service.addAppConfigChangeObserver
import com.bratetia.module.bridge.model.BridgePageInfoBean

class BridgeHomePageViewModel : BaseViewModel() {

    /**
     * Set with postValue, so a rebuild may run on any thread; if several rebuilds post before the
     * main thread dispatches, observers get only the last builder.
     */
    val tabBarMenuBuilderLiveData: MutableLiveData<DGTabBarMenuBuilder> = MutableLiveData()

    /**
     * Entry i holds the page settings for menu item i, centre button included; it is cleared and
     * refilled on every rebuild.
     */
    val mPageInfoArrays = ArrayList<BridgePageInfoBean>()

    private var mHomePageConfigBean: HomePageConfigBean? = null

    init {
        // 第一次初始化的时候，获取tabBar的配置
        DGServiceManager.get(IDGConfigService::class.java)?.getAvailableHomePageConfig()?.let {
            // Nothing is posted here if the service or its config is missing; the UI then waits
            // for a change.
            delHomePageTabBar(it)
            mHomePageConfigBean = it
        }
        // 订阅配置发生变化的事件
        DGServiceManager.get(IDGConfigService::class.java)?.addAppConfigChangeObserver(
            onTabBarConfigChanged = { data ->
                DGLog.d("TabBar 配置原始数据变化")
                val availableHomePageConfig = DGServiceManager.get(IDGConfigService::class.java)?.getAvailableHomePageConfig()
                val homePageConfigBean = availableHomePageConfig ?: data
                delHomePageTabBar(homePageConfigBean)
                mHomePageConfigBean = homePageConfigBean
            }
        )
    }

    /**
     * 解析并且处理HomePageConfig数据
     */
    private fun delHomePageTabBar(data: HomePageConfigBean) {
        // A fresh builder per call, so items from an earlier config never carry over.
        val builder = DGTabBarMenuBuilder()
        mPageInfoArrays.clear()

        val data = data.let {
            // 当前Tabbar的样式
            var tabBarTitleColor = Color.GRAY
            // These defaults apply to every item when the config has no tabBarStyle; in that case
            // the builder background is left unset.
            var tabBarTitleFontSize = 11f
            var tabBarTitleSelectColor = Color.BLACK
            var tabBarIconColor = Color.GRAY
            var tabBarIconSelectColor = Color.BLACK

            // 解析Tabbar的样式
            val tabBarStyle = it.tabBarStyle

            tabBarStyle?.let {
                // 背景色
                builder.setMenuViewBackgroundColor(
                    DGResource.getColor(
                        it.backgroundColor,
                        Color.WHITE
                    )
                )

                // 分割线
                builder.topLineColor = DGResource.getColor(it.shadowColor, Color.TRANSPARENT)
                builder.topLineImage = it.shadowImage

                // 文字颜色
                tabBarTitleColor = DGResource.getColor(it.titleColor, Color.GRAY)
                tabBarTitleSelectColor = DGResource.getColor(it.titleSelectedColor, Color.BLACK)

                // 图标颜色
                tabBarIconColor = DGResource.getColor(it.iconColor, Color.GRAY)
                tabBarIconSelectColor = DGResource.getColor(it.iconSelectedColor, Color.BLACK)

                // 文字字体大小
                tabBarTitleFontSize = if (it.titleFontSize > 0) {
                    // A titleFontSize of 0 or below falls back to 11, so 0 gives 11f and 14 gives
                    // 14f.
                    it.titleFontSize.toFloat()
                } else {
                    11f
                }
            }

            // 解析Tabbar的数据
            it.basicTabs?.let {
                // Each tab adds one menu item and one page-info entry in the same order, which
                // keeps the two lists aligned by index.
                it.forEachIndexed { index, item ->
                    val menuItem = parseToTabMenu(item, index)
                    menuItem.titleColor = tabBarTitleColor
                    menuItem.titleTextSize = tabBarTitleFontSize
                    menuItem.titleSelectedColor = tabBarTitleSelectColor
                    menuItem.iconColor = tabBarIconColor
                    menuItem.iconSelectedColor = tabBarIconSelectColor
                    builder.addItem(menuItem)
                    mPageInfoArrays.add(parseToPageInfo(item))
                }
            }
            // 解析中间按钮独立配置
            if (it.isCenterPlusButtonEnable) {
                it.centerPlusButton?.let {
                    // The button goes into the middle of the tabs already added: with 4 tabs
                    // normalIndex is 2, giving tab0, tab1, button, tab2, tab3, and the page-info
                    // entry is inserted at the same index.
                    val size = builder.size()
                    val normalIndex = size / 2
                    val menuItem = parseToTabMenu(it, normalIndex)
                    // Replaces the check set by parseToTabMenu. With no tabs the button is
                    // checked; with one tab normalIndex is 0, but the button is unchecked so that
                    // tab stays selected.
                    menuItem.isChecked = size == 0
                    menuItem.titleColor = tabBarTitleColor
                    menuItem.titleSelectedColor = tabBarTitleSelectColor
                    menuItem.iconColor = tabBarIconColor
                    menuItem.titleTextSize = tabBarTitleFontSize
                    menuItem.iconSelectedColor = tabBarIconSelectColor
                    // The configured action is replaced with push for the centre button.
                    menuItem.action = "push"
                    builder.addItem(normalIndex, menuItem)
                    mPageInfoArrays.add(normalIndex, parseToPageInfo(it))
                }
            }
            builder
        }
        // 数据传递到界面
        tabBarMenuBuilderLiveData.postValue(data)
    }

    private fun parseToPageInfo(it: HomeTabMenuItemConfigBean): BridgePageInfoBean {
        val parseBean = BridgePageInfoBean()
        parseBean.setPageUrl(it.url)
        parseBean.setPageId(it.pageId)
        parseBean.setFirstPageUrl(it.url)
        // Only hideTopBar equal to 1 hides the nav bar.
        parseBean.setNavBarHidden(it.hideTopBar == 1)
        parseBean.setStatusBarBgColor(DGResource.getColor(it.statusColor, Color.WHITE))
        parseBean.setStatusBarTintColor(
            DGResource.getColor(
                it.statusBarStyle, Color.BLACK
            )
        )
        // Uses statusColor when navBarBgColor is null or empty, passing Color.WHITE as the default
        // either way.
        parseBean.setNavBarBgColor(
            DGResource.getColor(
                if (TextUtils.isEmpty(it.navBarBgColor)) {
                    it.statusColor
                } else it.navBarBgColor,
                Color.WHITE
            )
        )
        return parseBean
    }

    /**
     * 主页的每一个tabMenu
     */
    private fun parseToTabMenu(
        it: HomeTabMenuItemConfigBean, index: Int
    ): DGTabBarMenuItemData {
        val tabMena = DGTabBarMenuItemData()
        tabMena.setAnimationFromUrl(it.lottie)
        tabMena.title = it.title
        tabMena.icon = it.icon
        tabMena.selectedIcon = it.selectedIcon
        tabMena.renderingMode = it.renderingMode
        tabMena.action = it.action
        tabMena.tag = it.pageId
        // Each size is converted from dp to px only when the config sets it; a null leaves the
        // item's own value.
        it.iconWidth?.run {
            tabMena.iconWidth =
                DGResource.dip2pxFloat(Utils.getApp(), it.iconWidth.toFloat())
        }
        it.iconHeight?.run {
            tabMena.iconHeight =
                DGResource.dip2pxFloat(Utils.getApp(), it.iconHeight.toFloat())
        }
        it.topLineOffset?.run {
            tabMena.topLineOffset =
                DGResource.dip2pxFloat(
                    Utils.getApp(), it.topLineOffset.toFloat()
                )
        }
        it.titleSpacing?.run {
            tabMena.titleSpacing =
                DGResource.dip2pxFloat(
                    Utils.getApp(), it.titleSpacing.toFloat()
                )
        }
        // Only index 0 starts checked; the centre-button path overrides this.
        tabMena.isChecked = 0 == index
        return tabMena
    }

    /**
     * Null is ignored, and a config equal to the stored one is skipped so the menu is not rebuilt.
     * Unlike init, the stored config is updated before the rebuild.
     */
    fun onTabConfigChange(it: HomePageConfigBean?) {
        if (it != null) {
            if (mHomePageConfigBean != null && it == mHomePageConfigBean!!) {
                DGLog.d("----->首页配置信息未变化")
                return
            }
            DGLog.d("----->首页配置信息变更")
            mHomePageConfigBean = it
            delHomePageTabBar(it)
        }
    }

    fun getPageInfo(index: Int): BridgePageInfoBean {
        // Any index outside the list returns a new default bean instead of throwing.
        if (index < 0 || index >= mPageInfoArrays.size) return BridgePageInfoBean()
        return mPageInfoArrays[index]
    }


    public override fun onCleared() {
        super.onCleared()
    }

    fun onResume() {
        // Only requests a refresh; the menu changes only if a new config then reaches this model
        // through the init observer or onTabConfigChange.
        DGServiceManager.get(IDGConfigService::class.java)?.refresh()
    }
}
