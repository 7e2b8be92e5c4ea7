package com.bratetia.function.network

import android.webkit.WebSettings
import com.bratetia.bridge.core.Bridge

/**
 * 页面所用的 User-Agent: 桥配置的全称, 否则为系统默认 UA 加桥配置的后缀 (同 WebView 容器)
 */
object UserAgentInitializer {

    fun getUserAgent(sourceHost: String = "bratetia"): String {
        val config = Bridge.getBridgeConfig(sourceHost)
        if (!config.bridgeUserAgent.isNullOrEmpty()) {
            return config.bridgeUserAgent
        }
        val suffix = config.bridgeUserAgentSuffix?.let { " $it" } ?: ""
        return WebSettings.getDefaultUserAgent(Bridge.getContext()) + suffix
    }
}
