package com.bratetia.module.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.logger.DGLog
import com.bratetia.module.api.model.config.HomePageConfigBean
import com.bratetia.module.bridge.model.BridgePageInfoBean
import com.bratetia.module.bridge.view.BridgeContainerActivity
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import kotlin.jvm.JvmStatic

/**
 * BrateTia Bridge 模块入口类
 */
@Deprecated("此模块已迁移到 com.bratetia.common.DGBridgeModule, 请使用新的 DGBridgeModule 类替代。", ReplaceWith("com.bratetia.common.DGBridgeModule", "com.bratetia.common.DGBridgeModule"))
object DGBridgeModule {
    /**
     * 打开桥接页面
     * @param context 上下文对象
     * @param pageUrl 页面URL
     * @param bridgeSourceHost 桥接源主机标识，为空时使用 "bratetia"，默认为 "bratetia"
     * @return void
     */
    @JvmStatic
    fun startBridgeActivity(context: Context, pageUrl: String, bridgeSourceHost: String = "bratetia") {
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("open_url", pageUrl)
        DGLog.d("startBridgeActivity: host: $bridgeSourceHost  url:$pageUrl")
        // 设置桥接源主机标识
        intent.putExtra("bundle_key_source_host", bridgeSourceHost.ifEmpty { "bratetia" })
        // A non-Activity context has no task of its own, so the activity needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context starts it in the caller's task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 打开默认首页，无需也不支持传参
     * @param context 上下文对象
     * @return void
     */
    @JvmStatic
    fun startHomeBridgeActivity(context: Context) {
        // null pageId and null clearTop behave as no entry tab and no stack clearing.
        startHomeBridgeActivity(context, null, "bratetia", null)
    }

    /**
     * 打开默认首页，支持传参：
     * 打开多tab首页，传递入口tabPageCode
     * @param context 上下文对象
     * @param clearTop 是否清除栈顶，默认 false
     * @return void
     */
    @JvmStatic
    fun startHomeBridgeActivity(context: Context, pageId: String? = null, bridgeSourceHost: String = "bratetia", clearTop: Boolean? = false) {
        val intent = Intent(context, BridgeHomePageActivity::class.java)
        intent.putExtra("tab_tag", pageId)
        // 设置桥接源主机标识
        intent.putExtra("bundle_key_source_host", bridgeSourceHost.ifEmpty { "bratetia" })
        // clearTop is nullable; null is treated the same as false. With both flags set, an
        // existing BridgeHomePageActivity in the task is reused and everything above it is
        // finished, instead of a new instance being stacked.
        if (clearTop == true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 设置首页配置
     *
     * 对当前任务栈Activity做遍历，如果是首页，则设置配置
     *
     * @param homePageConfigBean 首页配置
     */
    fun setHomePageConfig(homePageConfigBean: HomePageConfigBean) {
        // Every BridgeHomePageActivity in the activity list gets the config. If none is open, this
        // does nothing.
        val activities = ActivityUtils.getActivityList()
        activities?.let {
            it.forEach { activitity ->
                if (activitity is BridgeHomePageActivity) {
                    activitity.onPageConfigChange(homePageConfigBean)
                }
            }
        }
    }

    /**
     * 启动Bridge Activity并打开指定URL
     * @param context 上下文对象
     * @param pageUrl 要打开的页面URL
     * @param pageTitle 页面标题，可选
     * @param bridgeSourceHost 桥接源主机标识，为空时使用 "bratetia"，默认为 "bratetia"
     * @param pageOrientation 页面方向，可选
     * @param supportedOrientation 支持的方向，可选
     * @return void
     */
    @JvmStatic
    fun startBridgeActivity(context: Context, pageUrl: String, pageTitle: String? = null, bridgeSourceHost: String = "bratetia"
        , pageOrientation: String? = null, supportedOrientation: Int? = null) {
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("open_url", pageUrl)
        intent.putExtra("page_title", pageTitle)
        // 设置桥接源主机标识
        intent.putExtra("bundle_key_source_host", bridgeSourceHost.ifEmpty { "bratetia" })
        // Same rule as the other overloads: a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The orientation extras are only written when given. The receiver then finds them absent,
        // not holding null.
        pageOrientation?.let {
            intent.putExtra("page_orientation", it)
        }
        supportedOrientation?.let {
            intent.putExtra("page_supported_orientation", it)
        }
        context.startActivity(intent)
    }

    /**
     * 启动Bridge Activity并传递页面信息
     * @param context 上下文对象
     * @param bridgePageInfoBean 桥接页面信息
     * @param bridgeSourceHost 桥接源主机标识，为空时使用 "bratetia"，默认为 "bratetia"
     * @return void
     */
    @JvmStatic
    fun startBridgeActivity(context: Context, bridgePageInfoBean: BridgePageInfoBean, bridgeSourceHost: String = "bratetia") {
        val intent = Intent(context, BridgeContainerActivity::class.java)
        intent.putExtra("bridge_page_info", bridgePageInfoBean)
        // 设置桥接源主机标识
        intent.putExtra("bundle_key_source_host", bridgeSourceHost.ifEmpty { "bratetia" })
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }


}
