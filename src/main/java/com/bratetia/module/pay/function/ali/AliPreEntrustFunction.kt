/*
 * Exposes aliOpenAuth to JS, which calls DGPayManager.signPay on the alipay channel instead of
 * starting a payment; the JSON parameter is sent as a string.
 */
package com.bratetia.module.pay.function.ali

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

class AliPreEntrustFunction : JSFunctionBase<JSONObject>() {
    override fun funcName(): String {
        return "aliOpenAuth"
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        DGPayManager.signPay("alipay", source.context() as Activity, param.toString(), object : IPayResultCallback {
            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

            override fun onFail(e: Exception?, msg: String, resultStatus: Int, data: JSONObject?) {
                // Unlike the plain alipay function, a failure forwards the data object along with
                // the status and message; the exception is not passed on.
                callback.onFail(resultStatus, msg, data)
            }
        })
    }
}
