package com.bratetia.module.bridge

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ProcessUtils
import com.bratetia.bridge.converter.gson.GsonConverterFactory
import com.bratetia.bridge.core.Bridge
import com.bratetia.bridge.core.BridgeConfig
import com.bratetia.module.common.impl.DGBridgeFunctionInterceptor
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.bridge.impl.DGBridgeJSInjectInterceptor

/**
 * Runs in onCreate and onMainProcessCreate; onDestroy keeps nothing to release.
 */
@ModuleAppAnno
class DGBridgeModuleProvider: BaseModuleProvider() {

    private fun initBridge(context: Context) {
        val isDebug = AppUtils.isAppDebug()

        Bridge.setDebugMode(isDebug)
        // WebView开启调试模式
        // This is a process-wide WebView setting, not per instance.
        WebView.setWebContentsDebuggingEnabled(isDebug)

        // DGBridge初始化信息设定: host "bratetia", the host the pages and executors use
        val config = BridgeConfig.Builder(context, "bratetia").apply {
            // 自定义Gson解析: beans and maps, after the built-in JSON converter
            addConverterFactory(GsonConverterFactory.create())
            // user agent suffix "DGBridge/<version> bratetia/<versionName>(<versionCode>) Language/<lang>"
            setBridgeUserAgentTag("bratetia")
            addInjectInterceptor(DGBridgeJSInjectInterceptor())
            // JS API 白名单/黑名单/私有API
            setFunctionInterceptor(DGBridgeFunctionInterceptor)
            // 注入的js文件; dg_bridge.js is the architect template that JsInjectInterceptor formats
            // with the object names when no architect path is set
            setBridgeApiAssetsPath("bratetia/bridge/dg_bridge_api.js")
            setBridgeRuntimeAssetsPath("bratetia/bridge/dg_bridge_runtime.js")
            // js侧使用的对象名
            setBridgeRuntimeObject("dgRuntime")
            setBridgeArchitectObject("dgBridge")
            setBridgeSyncFunctionPrefix("dgBridgeCall")
        }.build()

        // DGBridge框架初始化
        Bridge.createBridgeContainer(context.applicationContext, config)
    }

    override fun onCreate(app: Application) {
        super.onCreate(app)

        // Android 9 起多进程使用WebView需为非主进程设置数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && !ProcessUtils.isMainProcess()) {
            // setDataDirectorySuffix throws once WebView has been used in the process, so it stays
            // here ahead of any WebView work.
            WebView.setDataDirectorySuffix(ProcessUtils.getCurrentProcessName())
        }
    }

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        initBridge(app)
    }

    override fun onDestroy() {
        // DO NOTHING
    }

}
