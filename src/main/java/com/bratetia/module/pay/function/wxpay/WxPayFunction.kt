/*
 * Exposes wxAppPay to JS. It takes the appData object from the parameters, passes it as a JSON
 * string to the pay manager's startPay for the wxAppPay channel, and relays success or failure to
 * the JS callback.
 */
package com.bratetia.module.pay.function.wxpay

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.pay.api.DGPayCode
import com.bratetia.library.pay.api.DGPayManager
import com.bratetia.library.pay.api.IPayResultCallback

import org.json.JSONObject

class WxPayFunction : JSFunctionBase<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        val appData = param.optJSONObject("appData")
        // If appData is missing or is not a JSON object, the call fails with the empty-parameter
        // code and startPay is never reached.
        if (appData == null) {
            callback.onFail(DGPayCode.FAIL_PARAM_EMPTY.getCode(), "appData不可以为空")
            return
        }
        DGPayManager.startPay("wxAppPay", source.context() as Activity, appData.toString(), object: IPayResultCallback {
            override fun onSuccess(result: Any?) {
                callback.onSuccess(result);
            }

            override fun onFail(exception: Exception?, msg: String, code: Int, data: JSONObject?) {
                callback.onFail(code, msg)
            }
        })
    }

    override fun funcName(): String {
        return "wxAppPay"
    }
}
