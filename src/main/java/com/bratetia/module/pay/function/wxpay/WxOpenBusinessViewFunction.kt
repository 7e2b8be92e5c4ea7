/*
 * Forwards the weixinSDK JS function to the pay manager's confirmPay for the wxAppPay channel. It
 * runs only when shouldExecute sees action openBusinessView. The whole param object is passed on,
 * and the pay result is relayed to the JS callback.
 */
package com.bratetia.module.pay.function.wxpay

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

class WxOpenBusinessViewFunction : JSFunctionBase<JSONObject>(), IJSFunctionOverride<JSONObject> {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // The source context is cast to Activity, so the bridge source must be backed by an
        // Activity.
        DGPayManager.confirmPay("wxAppPay", source.context() as Activity, param, object: IPayResultCallback {
            override fun onSuccess(result: Any?) {
                callback.onSuccess(result)
            }

            // JS receives only the code and message; the exception and data object are dropped.
            override fun onFail(exception: Exception?, msg: String, code: Int, data: JSONObject?) {
                callback.onFail(code, msg)
            }
        })
    }

    override fun shouldExecute(
        source: IBridgeSource,
        param: JSONObject
    ): Boolean {
        return param.optString("action") == "openBusinessView"
    }

    override fun funcName(): String {
        return "weixinSDK"
    }
}
