/*
 * Decides for each bridge call whether it is blocked, with true meaning blocked, based on the
 * calling page's URL. It keeps three lists: private API names, which start as just "config",
 * privileged URL matchers, and per-API rules holding URL whitelists and blacklists. The setters
 * replace these lists, and intercept reads them in a fixed order. Privileged URLs allow
 * everything, and private APIs are blocked elsewhere. Each rule can then block an API by its
 * blacklist or whitelist.
 */
package com.bratetia.module.common.impl

import android.text.TextUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.core.interfaces.IJSFunctionInterceptor
import com.bratetia.bridge.core.utils.BLog
import com.bratetia.library.logger.DGLog
import com.bratetia.module.api.model.config.BridgeJSAPIRuleConfigBean
import com.bratetia.module.common.impl.config.UrlMatcher
import com.bratetia.module.common.impl.config.UrlMatcherUtils
import org.json.JSONObject

/**
 * 桥方法调用拦截器
 * 你可以在容器中监听调用的API方法，进行拦截处理
 */
object DGBridgeFunctionInterceptor : IJSFunctionInterceptor {

    /**
     * api的私有列表
     */
    private val mPrivateFunctionList = mutableListOf<String>("config")
    /**
     * With no rules, only the private-API checks can block a call.
     */
    private val mInterceptRuleList = mutableListOf<JSFuncInterceptRule>()

    /**
     * 用于私有API特权的Url配置
     */
    private val mPrivilegedList = mutableListOf<UrlMatcher>()

    /**
     * A rule whose apiList is null or empty never blocks anything.
     */
    private data class JSFuncInterceptRule(
        val apiList: List<String>?,
        val whitelist: List<UrlMatcher>,
        val blacklist: List<UrlMatcher>
    )

    private val TAG = DGBridgeFunctionInterceptor::class.java.simpleName

    fun setPrivilegedList(privilegedList: List<String>?) {
        mPrivilegedList.clear()
        mPrivilegedList.addAll(UrlMatcherUtils.parseAll(privilegedList))
    }

    /**
     * Clears the default "config" entry too, e.g. setPrivateFunctions("a") leaves only "a"
     * private.
     */
    fun setPrivateFunctions(vararg functions: String) {
        mPrivateFunctionList.clear()
        addPrivateFunctions(*functions)
    }

    /**
     * Null or empty names and duplicates are skipped, so the list holds each name once.
     */
    fun addPrivateFunctions(vararg functions: String?) {
        for (method in functions) {
            if (!TextUtils.isEmpty(method) && !mPrivateFunctionList.contains(method)) {
                mPrivateFunctionList.add(method!!)
            }
        }
    }

    @Synchronized
    override fun intercept(source: IBridgeSource, funcName: String, param: JSONObject): Boolean {
        val envUrl = param.optString("__env_url")
        // The page URL is resolved from the "__env_url" parameter through the source's environment
        // controller.
        val currentUrl = source.environmentController().getOverrodeSourcePageUrl(source, envUrl)
        DGLog.d("${TAG}function[$funcName] page url: $currentUrl, param:$param")

        // With no URL nothing can be matched, so any API a whitelist protects is blocked, while
        // blacklist-only and unlisted APIs pass.
        if (TextUtils.isEmpty(currentUrl)) {
            // 页面地址为空时，私有api及配置了白名单的api拦截，其余放行
            if (mPrivateFunctionList.contains(funcName)) {
                BLog.d(TAG, "[$funcName] is a private api, page url is empty")
                return true
            }
            for (rule in mInterceptRuleList) {
                if (rule.whitelist.isNotEmpty() && rule.apiList?.contains(funcName) == true) {
                    BLog.d(TAG, "[$funcName] requires whitelist, page url is empty")
                    return true
                }
            }
            return false
        }

        BLog.d(TAG, "privileged:${mPrivilegedList.toString()} api rule:$mInterceptRuleList")

        // A privileged match returns before the rules are checked, so the page's blacklists and
        // whitelists do not apply to it.
        if (mPrivilegedList.isNotEmpty()) {
            if (UrlMatcherUtils.matchAny(mPrivilegedList, currentUrl)) {
                BLog.d(TAG, "[$funcName] has privileged") // 在白名单中则直接放行
                return false
            } else if (mPrivateFunctionList.contains(funcName)) {
                // 不在白名单且为私有api则拦截
                BLog.d(TAG, "[$funcName] has not privileged")
                return true
            }
        }

        // 未配置白名单的场景
        // 用于私有api的场景
        if (mPrivilegedList.isEmpty() && mPrivateFunctionList.contains(funcName)) {
            BLog.d(TAG, "[$funcName] is a private api")
            return true
        }

        // 用于普通api的场景
        for (rule in mInterceptRuleList) {
            val apiList = rule.apiList
            if (apiList.isNullOrEmpty()) {
                continue
            }
            // The first rule that blocks decides, and a blacklist match is checked before the
            // whitelist. For example, a rule for ["share"] whose whitelist matches only a.com
            // blocks "share" on b.com.
            if (rule.blacklist.isNotEmpty() && apiList.contains(funcName)) {
                if (UrlMatcherUtils.matchAny(rule.blacklist, currentUrl)) {
                    BLog.d(TAG, "[$funcName] is in blacklist:%s", rule.blacklist)
                    return true
                }
            }
            if (rule.whitelist.isNotEmpty() && apiList.contains(funcName)) {
                if (!UrlMatcherUtils.matchAny(rule.whitelist, currentUrl)) {
                    BLog.d(TAG, "[$funcName] is not in whitelist:%s", rule.whitelist)
                    return true
                }
            }
        }
        BLog.d(TAG, "[$funcName] passed")
        return false
    }

    /**
     * Replaces every rule, and null leaves the list empty.
     */
    fun setInterceptRuleList(apiRules: List<BridgeJSAPIRuleConfigBean>?) {
        mInterceptRuleList.clear()
        if (apiRules != null) {
            for (bean in apiRules) {
                val rule = JSFuncInterceptRule(
                    apiList = bean.apiList,
                    whitelist = UrlMatcherUtils.parseAll(bean.whitelist),
                    blacklist = UrlMatcherUtils.parseAll(bean.blacklist)
                )
                mInterceptRuleList.add(rule)
            }
        }
    }
}
