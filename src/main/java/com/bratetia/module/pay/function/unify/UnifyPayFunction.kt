/*
 * Routes the JS unifyPay call to DGPayManager.startPay on the unifyPay channel, with the JSON
 * parameter as a string, and maps success and failure straight onto the bridge callback.
 */
package com.bratetia.module.pay.function.unify

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

/**
 * 统一下单支付
 */
class UnifyPayFunction : JSFunctionBase<JSONObject>() {

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        // Unlike the other pay functions here, run does not call super.run before starting the
        // payment.
        DGPayManager.startPay("unifyPay", source.context() as Activity, param.toString(), object : IPayResultCallback {
            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

            override fun onFail(e: Exception?, msg: String, resultStatus: Int, data: JSONObject?) {
                callback.onFail(resultStatus, msg, data)
            }
        })
    }

    override fun funcName(): String {
        return "unifyPay"
    }
}
