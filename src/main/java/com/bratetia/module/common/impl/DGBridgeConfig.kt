/*
 * Reads the "container" section of the shared DGConfigServices config once, when this object is
 * first used, and exposes its entries as read-only properties. webUseAgentTag and
 * webEnvironmentTag are required, and a missing one stops initialization with an exception. The
 * error page and bridge API script fall back to bundled asset locations. The other three paths
 * stay null when absent.
 */
package com.bratetia.module.common.impl

import com.bratetia.library.config.DGConfigServices
import org.json.JSONObject

/**
 * dg-config-services.json container 配置控制项获取器
 */
object DGBridgeConfig {
    /**
     * Declared before the init block because property initializers and init blocks run in source
     * order, so the delegate must exist before init reads it. A missing section becomes an empty
     * object, so the required-key checks below throw their own message.
     */
    private val containerConfig: JSONObject by lazy {
        var containerConfig =
            DGConfigServices.config.optJSONObject("container")
        if (containerConfig == null) {
            containerConfig = JSONObject()
        }
        containerConfig
    }

    /**
     * web UserAgent 标识
     */
    val webUseAgentTag: String

    /**
     * web环境参数
     */
    val webEnvironmentTag: String

    /**
     * 错误页面加载地址
     */
    val webErrorPageUrl: String

    /**
     * 指定BridgeJS注入的路径/地址
     */
    val bridgeApiAssetsPath: String

    /**
     * 指定BridgeJSArchitect注入的路径/地址
     */
    val bridgeArchitectAssetsPath: String?

    /**
     * 指定BridgeJSRuntime注入的路径/地址
     */
    val bridgeRuntimeAssetsPath: String?

    /**
     * 动态配置webUrl
     */
    val webBaseUrl: String?

    init {
        // An exception thrown here fails the object's initialization, so the first access to
        // DGBridgeConfig throws and later accesses fail as well.
        if (containerConfig.has("webUseAgentTag")) {
            webUseAgentTag = containerConfig.optString("webUseAgentTag")
        } else {
            throw RuntimeException("dg-config-services.json container 未配置 webUseAgentTag 属性")
        }
        if (containerConfig.has("webEnvironmentTag")) {
            webEnvironmentTag = containerConfig.optString("webEnvironmentTag")
        } else {
            throw RuntimeException("dg-config-services.json container 未配置 webEnvironmentTag 属性")
        }
        // has() decides whether a value is set, so a key that is present with an empty string
        // overrides the default.
        if (containerConfig.has("webErrorPageUrl")) {
            webErrorPageUrl = containerConfig.optString("webErrorPageUrl")
        } else {
            // The defaults differ in form: the error page is a full file URL into android_asset,
            // while the API script path is relative to the assets folder.
            webErrorPageUrl = "file:///android_asset/bratetia/bridge/dg_error_page.html"
        }
        if (containerConfig.has("bridgeApiAssetsPath")) {
            bridgeApiAssetsPath = containerConfig.optString("bridgeApiAssetsPath")
        } else {
            bridgeApiAssetsPath = "bratetia/bridge/dg_bridge_api.js"
        }
        // These optional entries become null when absent, which keeps "not configured" apart from
        // a configured empty string.
        if (containerConfig.has("bridgeArchitectAssetsPath")) {
            bridgeArchitectAssetsPath = containerConfig.optString("bridgeArchitectAssetsPath")
        } else {
            bridgeArchitectAssetsPath = null
        }
        if (containerConfig.has("bridgeRuntimeAssetsPath")) {
            bridgeRuntimeAssetsPath = containerConfig.optString("bridgeRuntimeAssetsPath")
        } else {
            bridgeRuntimeAssetsPath = null
        }
        if (containerConfig.has("webBaseUrl")) {
            webBaseUrl = containerConfig.optString("webBaseUrl")
        } else {
            webBaseUrl = null
        }
    }
}
