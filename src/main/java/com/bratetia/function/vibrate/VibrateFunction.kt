/*
 * Implements the bridge function vibrate. run gets the system vibrator from the source's context,
 * wraps it in VibratorHelper, and passes it to play, which the subclasses override for pattern or
 * preset playback. The base play does a single vibration using the requested duration and
 * amplitude.
 */
package com.bratetia.function.vibrate

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog

open class VibrateFunction : JSFunctionBase<VibrationParam>() {
    override fun run(source: IBridgeSource, param: VibrationParam, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        val vibrator = VibratorProvider.getVibrator(source.context())
        if (vibrator != null) {
            play(source, param, callback, VibratorHelper(vibrator))
            // None of the play overrides here call the callback, so this line is the only success
            // report and it follows whatever play did.
            callback.onSuccess()
        } else {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "系统振动器不可用")
        }
    }

    override fun funcName(): String = "vibrate"

    open fun play(source: IBridgeSource, param: VibrationParam, callback: IJSFunctionCallback, vibration: VibratorHelper) {
        DGLog.i("use simple vibrate function")
        vibration.vibrateOneShot(param.duration, param.amplitude)
    }
}
