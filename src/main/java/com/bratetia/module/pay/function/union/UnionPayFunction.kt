/*
 * Exposes the uppay JS function, which starts a payment on the uppay channel through
 * DGPayManager.startPay and relays the outcome to the bridge callback.
 */
package com.bratetia.module.pay.function.union

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

class UnionPayFunction : JSFunctionBase<JSONObject>() {
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        // Needs an Activity context; the JSON parameter is passed in its string form.
        DGPayManager.startPay("uppay", source.context() as Activity, param.toString(), object : IPayResultCallback {
            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

            override fun onFail(e: Exception?, msg: String, resultStatus: Int, data: JSONObject?) {
                // A failure carries the status, message and data to JS; the exception stays here.
                callback.onFail(resultStatus, msg, data)
            }
        })
    }

    override fun funcName(): String {
        return "uppay"
    }
}
