/*
 * Declares the read side of the app configuration: getAppConfigJSON exposes the whole document,
 * and typed getters return its sections as beans, lists or JSONObject. refresh, with or without a
 * URL, is meant to run before those getters so they return the latest values. Callers can instead
 * register an AppConfigObserver to hear of changes. Helper checks decide whether a URL matches a
 * rule list or the intercept rules, and whether the more menu shows for a page path.
 */
package com.bratetia.module.api.service

import com.bratetia.module.api.model.config.AppEnvironmentConfigBean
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
 * Most getters return non-null values, but getLauncherConfigBean, getAvailableHomePageConfig and
 * the keyed getCustomConfig return nullable results, so callers must handle an absent section.
 * isInterceptUrl and isUrlMatched accept a null url. The keyed getCustomConfig takes a Class<T>
 * because T is erased at runtime, so the target type has to be passed in explicitly for the value
 * to be converted.
 */
interface IDGConfigService {

    /**
     * String keys naming configuration sections. The mixed casing, as in JSAPIRules,
     * privilegedURLs and tabbarConfig, is part of each key and has to be kept exactly, because
     * JSONObject lookups are case-sensitive. The constants are compile-time values, so any change
     * is copied into callers only when they are recompiled.
     */
    companion object {

        /**
         * 应用审核信息
         */
        const val CONFIG_APP_REVIEW_INFO = "appReviewInfo"

        /**
         * 拦截规则
         */
        const val CONFIG_INTERCEPT_LIST = "interceptList"

        /**
         * inject 规则
         */
        const val CONFIG_INJECT_LIST = "injectList"

        /**
         * TabBar配置
         */
        const val CONFIG_TAB_BAR = "tabbarConfig"

        /**
         * 导航配置
         */
        const val CONFIG_LANDING_PAGE = "landingPage"

        /**
         * shareConfig
         */
        const val CONFIG_SHARE = "shareConfig"

        /**
         * JSAPIRules
         */
        const val CONFIG_JSAPI_RULES = "JSAPIRules"

        /**
         * privilegedURLs
         */
        const val CONFIG_PRIVILEGED_URLS = "privilegedURLs"

        /**
         * 自定义配置
         */
        const val CONFIG_CUSTOM = "customConfig"
    }

    /**
     * 获取应用配置JSON
     */
    fun getAppConfigJSON(): JSONObject

    /**
     * 获取h5pkg规则
     */
    fun getH5pkgConfig(): BridgeH5pkgConfigBean

    /**
     * 获取拦截规则配置
     */
    fun getInterceptConfigBean(): BridgeInterceptConfigBean

    /**
     * 获取注入规则
     */
    fun getInjectList(): List<BridgeInjectConfigBean>

    /**
     * 设置是否展示更多按钮
     */
    fun setMoreMenuShow(show: Boolean)

    /**
     * 是否展示更多按钮
     */
    fun isShowMoreMenu(pagePath: String): Boolean

    /**
     *  URL 是否在拦截规则里面
     */
    fun isInterceptUrl(url: String?): Boolean

    /**
     * 根据规则判断URL是否符合规则
     */
    fun isUrlMatched(ruleList: List<String>, url: String?): Boolean

    /**
     * 在使用getAppConfigJSON相关API获取最新配置之前使用
     */
    fun refresh()

    /**
     * 在使用getAppConfigJSON相关API获取最新配置之前使用
     */
    fun refresh(url: String?)

    /**
     * 获取导放页面配置
     */
    fun getLauncherConfigBean(): LauncherConfigBean?

    /**
     * 获取有效的tabbar配置, home页面使用
     */
    fun getAvailableHomePageConfig(): HomePageConfigBean?

    /**
     * 获取分享配置
     */
    fun getBridgeShareConfigBean(): BridgeShareConfigBean

    /**
     * 获取API权限
     */
    fun getBridgeJSAPIRules(): List<BridgeJSAPIRuleConfigBean>

    /**
     * 获取privilegedURLs
     */
    fun getPrivilegedURLs(): List<String>

    /**
     * 按 key 获取自定义配置
     */
    fun <T> getCustomConfig(configKey: String, clazz: Class<T>): T?

    /**
     * 获取自定义配置
     */
    fun getCustomConfig(): JSONObject

    /**
     * 获取应用环境配置
     */
    fun getAppEnvironmentConfig(): AppEnvironmentConfigBean

    /**
     * 获取全局配置
     */
    fun getAppGlobalConfig(): AppGlobalConfigBean

    /**
     * 增加配置改变监听
     */
    fun addAppConfigChangeObserver(observer: AppConfigObserver)

    /**
     * 移除配置改变监听
     */
    fun removeAppConfigChangeObserver(observer: AppConfigObserver)
}
