/*
 * Launches bridge web view containers, either a general container or the tabbed home page, by
 * packing page info, URL, title, orientation and source host into intent extras. It also caches
 * one JS executor per source host. Every launcher replaces an empty host with "bratetia". Every
 * launcher also adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting
 * an activity from a non-activity context needs a new task. Home page config changes are pushed to
 * each live home page activity.
 */
package com.bratetia.module.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.model.config.HomePageConfigBean
import com.bratetia.module.bridge.IBridgeContainerService
import com.bratetia.module.bridge.model.BridgePageInfoBean
import com.bratetia.module.bridge.view.BridgeContainerActivity
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import kotlin.jvm.JvmStatic

object DGBridgeModule {

    // 允许外部获取 JSExecutor
    private val jsExecutors = mutableMapOf<String, IBridgeJSExecutor>()

    /**
     * 打开一个 webview 容器，可以定制容器 title、orientation 等属性
     */
    @JvmStatic
    fun startBridgeActivity(
        context: Context,
        bridgePageInfoBean: BridgePageInfoBean,
        bridgeSourceHost: String = "bratetia",
        pageOrientation: String? = null,
        supportedOrientation: Int? = null
    ) {
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("bridge_page_info", bridgePageInfoBean)
        // An empty host falls back to "bratetia", the same as when the host is omitted.
        intent.putExtra(
            "bundle_key_source_host",
            bridgeSourceHost.ifEmpty { "bratetia" })
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The orientation extras are written only when given, so the container receives no such
        // keys when they are omitted.
        pageOrientation?.let {
            intent.putExtra("page_orientation", it)
        }
        supportedOrientation?.let {
            intent.putExtra("page_supported_orientation", it)
        }
        context.startActivity(intent)
    }

    /**
     * 打开指定 url 的 webview 容器
     */
    @JvmStatic
    fun startBridgeActivity(
        context: Context,
        pageUrl: String,
        bridgeSourceHost: String = "bratetia"
    ) {
        // Follows the same launch rules as above, but the page is addressed by open_url instead of
        // a page-info bean, and no title or orientation extras are added.
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("open_url", pageUrl)
        DGLog.d("startBridgeActivity: host: $bridgeSourceHost  url:${pageUrl}")
        intent.putExtra(
            "bundle_key_source_host",
            bridgeSourceHost.ifEmpty { "bratetia" })
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 打开指定 url 的 webview 容器，可指定标题和方向
     *
     * @param context
     * @param pageUrl 要打开的页面地址
     */
    @JvmStatic
    fun startBridgeActivity(
        context: Context,
        pageUrl: String,
        pageTitle: String? = null,
        bridgeSourceHost: String = "bratetia",
        pageOrientation: String? = null,
        supportedOrientation: Int? = null
    ) {
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("open_url", pageUrl)
        // page_title is always put, even when null, so the key is present with a null value.
        intent.putExtra("page_title", pageTitle)
        intent.putExtra(
            "bundle_key_source_host",
            bridgeSourceHost.ifEmpty { "bratetia" })
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        pageOrientation?.let {
            intent.putExtra("page_orientation", it)
        }
        supportedOrientation?.let {
            intent.putExtra("page_supported_orientation", it)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun startHomeBridgeActivity(context: Context) {
        // Delegates with no tab tag and a null clearTop, which the check below treats the same as
        // false.
        startHomeBridgeActivity(context, null, "bratetia", null)
    }

    /**
     *  open桥容器tab
     *
     *  @param pageId tabbar上预先指定的标记，可以通过这个标记指定到具体tab上
     *
     *  */
    @JvmStatic
    fun startHomeBridgeActivity(
        context: Context,
        pageId: String? = null,
        bridgeSourceHost: String = "bratetia",
        clearTop: Boolean? = false
    ) {
        val intent = Intent(context, BridgeHomePageActivity::class.java)
        // The tag is put even when pageId is null, leaving the key present with no value.
        intent.putExtra("tab_tag", pageId)
        intent.putExtra(
            "bundle_key_source_host",
            bridgeSourceHost.ifEmpty { "bratetia" })
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home page instance in the task. It
        // finishes the activities above that instance and delivers the intent to it instead of
        // recreating it.
        if (clearTop == true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 获取全局的 BridgeJSExecutor，主要是做一些统一服务
     */
    fun getGlobalBridgeJSExecutor(sourceHost: String = "bratetia"): IBridgeJSExecutor {
        // Creates the executor lazily through the container service, using the application from
        // FrameworkFacade, and caches it under the host. Later calls with the same host return
        // that instance, so two calls with "bratetia" create it only once. Unlike the launchers,
        // an empty host is not replaced and gets its own entry.
        return jsExecutors[sourceHost] ?: DGServiceManager.requiredGet(IBridgeContainerService::class.java)
            .createBridgeJSExecutor(FrameworkFacade.environment.app, sourceHost).also {
                jsExecutors[sourceHost] = it
            }
    }

    /**
     * 设置首页tab 配置
     */
    fun setHomePageConfig(homePageConfigBean: HomePageConfigBean) {
        // Only BridgeHomePageActivity instances in the current activity list receive the config.
        // If none is open, the config is not kept anywhere by this method.
        ActivityUtils.getActivityList()?.forEach {
            if (it is BridgeHomePageActivity) {
                it.onPageConfigChange(homePageConfigBean)
            }
        }
    }
}
