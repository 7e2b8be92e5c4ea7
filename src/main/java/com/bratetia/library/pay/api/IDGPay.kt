/*
 * Contract each payment platform implements so DGPayManager can look it up and forward requests.
 */
package com.bratetia.library.pay.api

import android.app.Activity

import org.json.JSONException
import org.json.JSONObject

interface IDGPay {

    /**
     * Must equal the funcName callers pass to DGPayManager, which keys its map by this value.
     */
    fun platformName(): String

    // 默认不做任何处理
    @Throws(JSONException::class)
    fun signPay(activity: Activity, payRequest: String, callback: IPayResultCallback) {
    }

    // 默认不做任何处理
    fun confirmPay(activity: Activity, jsonObject: JSONObject, callback: IPayResultCallback) {
    }

    /**
     * The only required method; the signPay and confirmPay defaults are empty and never invoke the
     * callback.
     */
    @Throws(JSONException::class)
    fun startPay(activity: Activity, payRequest: String, callback: IPayResultCallback)
}
