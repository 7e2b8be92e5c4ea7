/*
 * Adapts the callback-style AppConfigObserver interface to named lambdas, so callers can react to
 * only the config kinds they care about. An anonymous observer forwards each config change to its
 * matching lambda. It is registered on the receiver service before it is returned. Lambdas that
 * are not given default to no-ops.
 */
package com.bratetia.module.api.service

import com.bratetia.module.api.model.config.AppGlobalConfigBean
import com.bratetia.module.api.model.config.BridgeH5pkgConfigBean
import com.bratetia.module.api.model.config.BridgeInjectConfigBean
import com.bratetia.module.api.model.config.BridgeInterceptConfigBean
import com.bratetia.module.api.model.config.BridgeJSAPIRuleConfigBean
import com.bratetia.module.api.model.config.BridgeShareConfigBean
import com.bratetia.module.api.model.config.HomePageConfigBean
import com.bratetia.module.api.model.config.LauncherConfigBean
import org.json.JSONObject

/**
 * Pass only the lambdas you need, for example onTabBarConfigChanged = { ... }; every other kind is
 * then ignored. The return value is the same instance that was registered, so callers should keep
 * it if they need to refer to that registration later.
 */
fun IDGConfigService.addAppConfigChangeObserver(
    onGlobalChangeChanged: (AppGlobalConfigBean) -> Unit = { _ -> },
    onTabBarConfigChanged: (HomePageConfigBean) -> Unit = { _ -> },
    onLandingPageChanged: (LauncherConfigBean) -> Unit = { _ -> },
    onShareConfigChanged: (BridgeShareConfigBean) -> Unit = { _ -> },
    onInterceptConfigChanged: (BridgeInterceptConfigBean) -> Unit = { _ -> },
    onInjectConfigChanged: (List<BridgeInjectConfigBean>) -> Unit = { _ -> },
    onAppReviewInfoConfigChanged: (JSONObject) -> Unit = { _ -> },
    onPrivilegedURLConfigChanged: (List<String>) -> Unit = { _ -> },
    onBridgeJSAPIRulesConfigChanged: (List<BridgeJSAPIRuleConfigBean>) -> Unit = { _ -> },
    onH5pkgConfigChanged: (BridgeH5pkgConfigBean) -> Unit = { _ -> },
    onCustomConfigChanged: (JSONObject) -> Unit = { _ -> }
): AppConfigObserver {
    // Every override calls the interface's super implementation first and then the caller's
    // lambda, so any default behaviour in AppConfigObserver still runs before the caller's code.
    val appConfigObserver = object : AppConfigObserver {
        override fun onGlobalChangeChanged(appGlobalConfig: AppGlobalConfigBean) {
            super.onGlobalChangeChanged(appGlobalConfig)
            onGlobalChangeChanged.invoke(appGlobalConfig)
        }

        override fun onTabBarConfigChanged(tabBarConfig: HomePageConfigBean) {
            super.onTabBarConfigChanged(tabBarConfig)
            onTabBarConfigChanged.invoke(tabBarConfig)
        }

        override fun onLandingPageChanged(launcherConfig: LauncherConfigBean) {
            super.onLandingPageChanged(launcherConfig)
            onLandingPageChanged.invoke(launcherConfig)
        }

        override fun onShareConfigChanged(bridgeShareConfig: BridgeShareConfigBean) {
            super.onShareConfigChanged(bridgeShareConfig)
            onShareConfigChanged.invoke(bridgeShareConfig)
        }

        override fun onInterceptConfigChanged(bridgeInterceptConfig: BridgeInterceptConfigBean) {
            super.onInterceptConfigChanged(bridgeInterceptConfig)
            onInterceptConfigChanged.invoke(bridgeInterceptConfig)
        }

        override fun onInjectConfigChanged(bridgeInjectConfig: List<BridgeInjectConfigBean>) {
            super.onInjectConfigChanged(bridgeInjectConfig)
            onInjectConfigChanged.invoke(bridgeInjectConfig)
        }

        override fun onAppReviewInfoConfigChanged(config: JSONObject) {
            super.onAppReviewInfoConfigChanged(config)
            onAppReviewInfoConfigChanged.invoke(config)
        }

        override fun onPrivilegedURLConfigChanged(privilegedUrlList: List<String>) {
            super.onPrivilegedURLConfigChanged(privilegedUrlList)
            onPrivilegedURLConfigChanged.invoke(privilegedUrlList)
        }

        override fun onBridgeJSAPIRulesConfigChanged(bridgeJSAPIRules: List<BridgeJSAPIRuleConfigBean>) {
            super.onBridgeJSAPIRulesConfigChanged(bridgeJSAPIRules)
            onBridgeJSAPIRulesConfigChanged.invoke(bridgeJSAPIRules)
        }

        // The interface method here is onH5pkgConfig, not onH5pkgConfigChanged, so the override
        // name differs from the lambda it invokes; keep this pairing if either name is changed.
        override fun onH5pkgConfig(h5pkgConfigBean: BridgeH5pkgConfigBean) {
            super.onH5pkgConfig(h5pkgConfigBean)
            onH5pkgConfigChanged.invoke(h5pkgConfigBean)
        }

        override fun onCustomConfigChanged(config: JSONObject) {
            super.onCustomConfigChanged(config)
            onCustomConfigChanged.invoke(config)
        }
    }
    // Registration happens on the receiver IDGConfigService before the observer is handed back to
    // the caller.
    addAppConfigChangeObserver(appConfigObserver)
    return appConfigObserver
}
