/*
 * Plays a waveform pattern supplied by the caller, chosen when the request has no preset but does
 * have a pattern. It inherits run from VibrateFunction, which gets the vibrator, calls this play,
 * and then reports success.
 */
package com.bratetia.function.vibrate

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.library.logger.DGLog

open class PatternVibrateFunction : VibrateFunction(), IJSFunctionOverride<VibrationParam> {

    override fun shouldExecute(source: IBridgeSource, param: VibrationParam): Boolean {
        return param.preset.isNullOrEmpty() && !param.pattern.isNullOrEmpty()
    }

    override fun play(source: IBridgeSource, param: VibrationParam, callback: IJSFunctionCallback, vibration: VibratorHelper) {
        DGLog.i("use ware vibrate function")
        val pattern = param.pattern
        val repeat = param.repeat
        // Checked again here because subclasses such as PresetVibrateFunction call this play
        // directly; an empty pattern drops to the one-shot duration and amplitude vibration.
        if (pattern.isNullOrEmpty()) {
            DGLog.i("pattern is null")
            super.play(source, param, callback, vibration)
        } else {
            vibration.vibrateWaveform(pattern, repeat)
        }
    }

}
