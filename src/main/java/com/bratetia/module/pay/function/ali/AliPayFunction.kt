/*
 * Bridges the JS alipay call to DGPayManager.startPay, sending the JSON parameter as a string and
 * relaying the payment result to the JS callback.
 */
package com.bratetia.module.pay.function.ali

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

class AliPayFunction : JSFunctionBase<JSONObject>() {
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        DGPayManager.startPay("alipay", source.context() as Activity, param.toString(), object : IPayResultCallback {
            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

            override fun onFail(e: Exception?, msg: String, resultStatus: Int, data: JSONObject?) {
                // Only the status code and message reach JS; the exception and the data object are
                // dropped here.
                callback.onFail(resultStatus, msg)
            }
        })
    }

    override fun funcName(): String {
        return "alipay"
    }
}
