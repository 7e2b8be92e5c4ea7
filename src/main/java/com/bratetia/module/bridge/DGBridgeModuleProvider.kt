package com.bratetia.module.bridge

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import b.d.a.b.k
import b.h.d.l
import com.bratetia.library.livebus.LiveEventBus
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider
import com.bratetia.module.network.DGOkHttpManager
import lib.bridge.web.sdk.config.BridgeConfig
import lib.bridge.web.sdk.config.manager.BridgeManager
import lib.core.bridge.support.BridgeAppInfo
import lib.core.bridge.support.BridgeSwitch
import lib.core.bridge.support.http.BridgeOkHttpInterceptor
import lib.core.bridge.support.http.BridgeRequestInterceptor
import lib.core.common.http.client.HttpClientHolder
import lib.core.web.view.debug.WebDebugState
import lib.json.gson.convert.support.BridgeGsonAdapterFactory
import lib.json.gson.convert.support.BridgeGsonConverter
import support.env.AppEnv

/**
 * Runs in onCreate and onMainProcessCreate; onDestroy keeps nothing to release, so the observers
 * from initObserve stay registered.
 */
@ModuleAppAnno
class DGBridgeModuleProvider: BaseModuleProvider() {

    private fun initBridge(context: Context) {
        val isDebug = AppEnv.isDebug()

        BridgeManager.getInstance().setDebug(isDebug)
        // WebView开启调试模式
        WebDebugState.enabled = AppEnv.isDebug()
        // This is a process-wide WebView setting, not per instance.
        WebView.setWebContentsDebuggingEnabled(WebDebugState.enabled)

        // A single config; it is spread into init as varargs.
        val configs = Array(1) {
            // DGBridge初始化信息设定
            BridgeConfig.Builder(
                context,
                BridgeAppInfo.appKey()
            ).apply {
                // 自定义Gson解析
                val gsonBuilder = l()
                gsonBuilder.j = true
                gsonBuilder.g = true
                // The factory receives the result of a() taken before the factory is added to e,
                // while gsonPlus is taken afterwards and so includes it.
                gsonBuilder.e.add(BridgeGsonAdapterFactory(gsonBuilder.a()))
                val gsonPlus = gsonBuilder.a()
                gsonConverterFactory(BridgeGsonConverter(gsonPlus, false))
                // The app key serves as both the allowed host and the "basic" module's second
                // argument.
                addHost(BridgeAppInfo.appKey())
                // Example: with app key "abc" the agent is "DGBridge/1.1.0 abc".
                userAgent("DGBridge/1.1.0 ${BridgeAppInfo.appKey()}")
                addInterceptor(BridgeRequestInterceptor())
                addModule("basic", BridgeAppInfo.appKey())
                // 注入的js文件
                apiJsPath("bratetia/bridge/dg_bridge_api.js")
                bridgeJsPath("bratetia/bridge/dg_bridge.js")
                runtimeJsPath("bratetia/bridge/dg_bridge_runtime.js")
                // js侧使用的对象名
                runtimeName("dgRuntime")
                bridgeName("dgBridge")
                bridgeCallName("dgBridgeCall")
            }.build()
        }

        // DGBridge框架初始化
        BridgeManager.getInstance().init(context.applicationContext, *configs)
    }
    
    private fun initObserve() {
        // observeForever has no lifecycle owner and nothing here removes these observers.
        LiveEventBus.get<String>("bridge_auth_login").observeForever(BridgeAuthLoginObserver)
        LiveEventBus.get<Boolean>("bridge_auth_logout").observeForever(BridgeAuthLogoutObserver)
    }

    override fun onCreate(app: Application) {
        super.onCreate(app)

        // Android 9 起多进程使用WebView需为非主进程设置数据目录后缀
        if (!BridgeSwitch.isDisabled()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            && !k.F()) {
            // setDataDirectorySuffix throws once WebView has been used in the process, so it stays
            // here ahead of any WebView work.
            WebView.setDataDirectorySuffix(k.k())
        }
    }

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        // The interceptor is added before bridgeOkHttpClient() is read.
        if (!BridgeSwitch.isDisabled()) {
           // 添加拦截器
           DGOkHttpManager.addBridgeInterceptor(BridgeOkHttpInterceptor())
           // 设置Bridge使用的OkHttpClient
           HttpClientHolder.setClient(DGOkHttpManager.bridgeOkHttpClient())
        }
        // Runs whether or not the bridge switch is disabled.
        initBridge(app)
        initObserve()
    }

    override fun onDestroy() {
        // DO NOTHING
    }

}
