/*
 * Defines a listener for app configuration changes, with one callback per configuration section;
 * it is handed to IDGConfigService.addAppConfigChangeObserver and withdrawn with
 * removeAppConfigChangeObserver. Every callback has an empty default body, so an implementation
 * overrides only the sections it reacts to. Most callbacks deliver a parsed bean or list, while
 * review info and custom config arrive as a raw JSONObject.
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
 * Since no method is abstract, an object expression with no overrides already satisfies the
 * interface. Adding a new callback with a default body keeps existing implementations compiling.
 * Parameter types follow the getters of IDGConfigService, for example List<BridgeInjectConfigBean>
 * as from getInjectList.
 */
interface AppConfigObserver {

    /**
     * 导放页/首页配置改变回调
     * @param launcherConfig 应用最新启动页配置
     */
    fun onLandingPageChanged(launcherConfig: LauncherConfigBean){}

    /**
     * 全局配置改变回调
     */
    fun onGlobalChangeChanged(appGlobalConfig: AppGlobalConfigBean) {}

    /**
     * 拦截规则更改
     */
    fun onInterceptConfigChanged(bridgeInterceptConfig: BridgeInterceptConfigBean) {}

    /**
     * 注入规则更改
     */
    fun onInjectConfigChanged(bridgeInjectConfig: List<BridgeInjectConfigBean>) {}

    /**
     * 管控规则更改
     */
    fun onBridgeJSAPIRulesConfigChanged(bridgeJSAPIRules: List<BridgeJSAPIRuleConfigBean>) {}

    /**
     * h5pkg包配置更新
     */
    fun onH5pkgConfig(h5pkgConfigBean: BridgeH5pkgConfigBean) {}

    /**
     * TabBar 配置更改
     */
    fun onTabBarConfigChanged(tabBarConfig: HomePageConfigBean) {}

    /**
     * 分享配置更改
     */
    fun onShareConfigChanged(bridgeShareConfig: BridgeShareConfigBean) {}

    /**
     * 应用审核信息配置更改
     */
    fun onAppReviewInfoConfigChanged(config: JSONObject) {}

    /**
     * privilegedURLs 白名单改变回调
     */
    fun onPrivilegedURLConfigChanged(privilegedUrlList: List<String>) {}

    /**
     * 自定义配置更改
     */
    fun onCustomConfigChanged(config: JSONObject) {}
}
