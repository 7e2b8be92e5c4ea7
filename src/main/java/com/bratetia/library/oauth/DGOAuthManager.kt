/*
 * Routes bridge requests to auth platforms found at startup. init fills a registry keyed by each
 * platform's name. run looks the platform up by funcName, checks params.action and sends the call
 * to auth, getVersion or quit. An unknown platform or action is reported through callback.onFail.
 * init must run first, or every lookup misses.
 */
package com.bratetia.library.oauth

import android.app.Activity
import com.bratetia.library.oauth.DGBridgeCode.FUNCTION_NOT_IMPL
import com.bratetia.library.oauth.DGBridgeCode.NON_EMPTY_PARAMETER
import java.util.ServiceLoader
import kotlin.jvm.JvmStatic

object DGOAuthManager {
    /**
     * 支付宝
     */
    const val PLATFORM_ALI = "aliAuthSDK"

    /**
     * 微信
     */
    const val PLATFORM_WX = "weixinSDK"

    /**
     * 华为
     */
    const val PLATFORM_HUAWEI_AUTH = "huaweiAuthSDK"

    const val PLATFORM_WII = "zalleRoSDK"

    /**
     * 阿里号码认证
     */
    const val PLATFORM_ALI_NUMBER = "aliNumberAuthSDK"

    /**
     * Keyed by platformName(); if two implementations share a name, the one loaded later replaces
     * the earlier.
     */
    private val payPlatformSet = mutableMapOf<String, IDGOAuth<BaseAuthParam>>()

    @JvmStatic
    fun init() {
        // ServiceLoader finds implementations through service registration files on the classpath;
        // if none are registered, the map stays empty.
        ServiceLoader.load(IDGOAuth::class.java).forEach {
            // The cast is not checked at runtime, so a platform receives whatever type params.data
            // holds.
            @Suppress("UNCHECKED_CAST")
            payPlatformSet[it.platformName()] = it as IDGOAuth<BaseAuthParam>
        }
    }

    fun selectPlatform(funcName: String): IDGOAuth<BaseAuthParam>? {
        return payPlatformSet[funcName]
    }

    fun <T : BaseAuthParam> run(
        funcName: String,
        activity: Activity,
        params: JSFunctionBaseAuthParam<T>,
        callback: IDGPlatformActionCallback
    ) {
        selectPlatform(funcName)?.let {
            // A null or empty action fails here before any dispatch.
            if (params.action.isNullOrEmpty()) {
                callback.onFail(NON_EMPTY_PARAMETER.errCode, "action不可为空")
                return
            }
            // "auth" and "authRequest" are both routed to auth.
            when (params.action) {
                "auth", "authRequest" -> it.auth(activity, params.data as T, callback)
                "getVersion" -> it.getVersion(activity, callback)
                "quit" -> it.quit(activity, callback)
                else -> {
                    callback.onFail(FUNCTION_NOT_IMPL.errCode, "不支持此action：${params.action}")
                }
            }
        } ?: callback.onFail(
            FUNCTION_NOT_IMPL.errCode,
            "[${funcName}]${FUNCTION_NOT_IMPL.errMsg}"
        )

    }
}
