/*
 * Provides the bridge function cancelVibration, which stops the device vibrator's current
 * vibration and reports success; any exception is reported as INNER_ERROR along with the
 * exception.
 */
package com.bratetia.function.vibrate

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode

import org.json.JSONObject

class CancelVibrationFunction : JSFunctionBase<JSONObject>() {
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        try {
            val vibration = VibratorHelper(VibratorProvider.getVibrator(source.context()))
            vibration.getVibrator().cancel()
            callback.onSuccess()
        } catch (e: Exception) {
            // This also catches failures while obtaining or wrapping the vibrator, not only
            // failures from cancel itself.
            val code = DGBridgeCode.INNER_ERROR
            callback.onFail(code.errCode, code.errMsg, e)
        }
    }

    override fun funcName(): String = "cancelVibration"
}
