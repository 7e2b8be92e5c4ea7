/*
 * Routes payment requests by platform name to IDGPay implementations discovered with
 * ServiceLoader. init must run first, because until it fills payPlatformSet every request falls
 * through to onFail with FAIL_PAY_CHANNEL_NOT_IMPL.
 */
package com.bratetia.library.pay.api

import android.app.Activity

import org.json.JSONException
import org.json.JSONObject

import java.util.ServiceLoader

object DGPayManager {
    const val PLATFORM_UNIFY = "unifyPay"

    // 微信APP支付
    const val PLATFORM_WX = "wxAppPay"

    // 支付宝
    const val PLATFORM_ALI = "alipay"

    // 云闪付
    const val PLATFORM_UP = "uppay"

    // 支付平台
    private val payPlatformSet: MutableMap<String, IDGPay> = mutableMapOf()

    @JvmStatic
    fun init() {
        val serviceLoader = ServiceLoader.load(IDGPay::class.java)
        // Entries are keyed by each implementation's own platformName(); with duplicate names the
        // one iterated later wins, and calling init again overwrites existing keys.
        serviceLoader.forEach {
            payPlatformSet.put(it.platformName(), it)
        }
    }

    fun confirmPay(funcName: String, activity: Activity, jsonObject: JSONObject, callback: IPayResultCallback) {
        // The fallback runs only when nothing is registered under funcName, e.g. "uppay"
        // unregistered yields a message of "[uppay]" followed by the code's msg.
        selectPlatform(funcName)?.confirmPay(activity, jsonObject, callback) ?: callback.onFail(
            msg = "[${funcName}]${DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.msg}",
            code = DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.code
        )
    }

    @Throws(JSONException::class)
    fun signPay(funcName: String, activity: Activity, payRequest: String, callback: IPayResultCallback) {
        selectPlatform(funcName)?.signPay(activity, payRequest, callback) ?: callback.onFail(
            msg = "[${funcName}]${DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.msg}",
            code = DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.code
        )
    }

    @Throws(JSONException::class)
    fun startPay(funcName: String, activity: Activity, payRequest: String, callback: IPayResultCallback) {
        selectPlatform(funcName)?.startPay(activity, payRequest, callback) ?: callback.onFail(
            msg = "[${funcName}]${DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.msg}",
            code = DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.code
        )
    }

    private fun selectPlatform(funcName: String): IDGPay? {
        return payPlatformSet[funcName]
    }
}
