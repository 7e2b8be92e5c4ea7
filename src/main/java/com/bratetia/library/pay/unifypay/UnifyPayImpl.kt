/*
 * Implements the "unifyPay" platform: it parses a JSON request, checks payChannel and payData, and
 * then either hands "uppay" straight to DGPayManager or maps the channel to a PayClient code and
 * sends the order. Results from PayClient's listener are wrapped into a map for the callback. The
 * callback is also registered with PayCallbackManager so the app-return handlers can deliver the
 * outcome. Failed checks call onFail directly and return.
 */
package com.bratetia.library.pay.unifypay

import android.app.Activity
import com.bratetia.library.logger.DGLog
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IDGPay
import com.bratetia.library.pay.api.IPayResultCallback
import com.bratetia.library.pay.core.PayCallbackManager
import db.PayClient
import db.PayRequest
import org.json.JSONObject

class UnifyPayImpl: IDGPay {
    companion object {
        private const val TAG = "UnifyPayImpl"

        /**
         * Reports success whatever the code's value; interpreting resultCode is left to the
         * callback.
         */
        private fun onUnifyResult(
            callback: IPayResultCallback,
            resultCode: String?,
            resultInfo: String?
        ) {
            DGLog.i("UnifyPayImpl unify pay result = $resultCode, $resultInfo")
            val result = mapOf(
                "resultCode" to resultCode,
                "resultInfo" to resultInfo,
            )
            callback.onSuccess(result)
        }
    }
    override fun platformName(): String {
        return "unifyPay"
    }

    override fun startPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
        // Malformed JSON throws JSONException to the caller; optString returns an empty string for
        // missing keys, which the checks below reject.
        val data = JSONObject(payRequest)
        val channel = data.optString("payChannel")
        if (channel.isNullOrEmpty()) {
            callback.onFail(
                null,
                "payChannel参数不可以为空",
                DGPayCode.FAIL_PARAM_EMPTY.code,
                null
            )
            return
        }
        if (channel !in arrayOf("wxAppPay", "alipay", "alipayMini", "uppay")) {
            callback.onFail(
                null, "payChannel支付渠道不支持",
                DGPayCode.FAIL_INNER_ERROR.code,
                null
            )
            return
        }
        val payData = data.optString("payData")
        if (payData.isNullOrEmpty()) {
            callback.onFail(
                null,
                "payData参数不可以为空",
                DGPayCode.FAIL_PARAM_EMPTY.code,
                null
            )
            return
        }
        if (channel == "uppay") {// 不走统一支付平台, 直接调银联
            DGPayManager.startPay("uppay", activity, payData, callback)
            return
        }
        val orderInfo = PayRequest()
        // For example, "alipayMini" becomes "04"; an empty code is reported as not implemented.
        orderInfo.payChannel = when(channel) {
            "alipay" -> "02"
            "alipayMini" -> "04"
            "wxAppPay" -> "01"
            else -> ""
        }
        if (orderInfo.payChannel.isEmpty()) {
            callback.onFail(
                null, DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.msg,
                DGPayCode.FAIL_PAY_CHANNEL_NOT_IMPL.code,
                null
            )
            return
        }
        orderInfo.payData = payData
        // The listener and the registered callback are both set before sendRequest, so a result
        // arriving by either path finds its callback.
        PayClient.getInstance(activity).setResultListener { resultCode, resultInfo ->
            onUnifyResult(callback, resultCode, resultInfo)
        }
        PayCallbackManager.get().setCurrent(callback)
        PayClient.getInstance(activity).sendRequest(orderInfo)
    }
}
