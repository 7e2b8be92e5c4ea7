/*
 * Exposes wxOpenBusiness to JS. It serializes the entire parameter object to a string, hands it to
 * the pay manager's signPay for the wxAppPay channel, and relays the result.
 */
package com.bratetia.module.pay.function.wxpay

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

class WxPreEntrustFunction : JSFunctionBase<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        DGPayManager.signPay("wxAppPay", source.context() as Activity, param.toString(), object : IPayResultCallback {
            override fun onSuccess(result: Any?) {
                callback.onSuccess(result)
            }

            // Unlike the other wxAppPay functions, failure here also forwards the data object to
            // JS along with the code and message.
            override fun onFail(exception: Exception?, msg: String, code: Int, data: JSONObject?) {
                callback.onFail(code, msg, data)
            }
        })
    }

    override fun funcName(): String {
        return "wxOpenBusiness"
    }
}
