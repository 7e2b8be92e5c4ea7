/*
 * Plays a named preset as a waveform with an amplitude for each step, and is chosen whenever the
 * request carries a non-empty preset string. The name is resolved through VibrationPresets into
 * timing and amplitude lists. If either list ends up empty, super.play in PatternVibrateFunction
 * takes over: it plays the pattern without amplitudes, or a one-shot vibration if the pattern is
 * empty too.
 */
package com.bratetia.function.vibrate

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.library.logger.DGLog

class PresetVibrateFunction : PatternVibrateFunction() {

    override fun shouldExecute(source: IBridgeSource, param: VibrationParam): Boolean {
        return !param.preset.isNullOrEmpty()
    }

    override fun play(source: IBridgeSource, param: VibrationParam, callback: IJSFunctionCallback, vibration: VibratorHelper) {
        DGLog.i("use preset vibrate function")
        val preset = param.preset
        // An unknown preset falls back to the explicit pattern and amplitudes
        val (pattern, intensities) = if (preset.isNullOrEmpty()) {
            param.pattern to param.amplitudes
        } else {
            VibrationPresets.resolve(preset) ?: (param.pattern to param.amplitudes)
        }
        val repeat = param.repeat
        // Example: "doubleBuzz" resolves to timings 0,100,50,100 and amplitudes 0,255,0,255, so
        // neither list is empty and the amplitude waveform runs.
        if (pattern.isNullOrEmpty() || intensities.isNullOrEmpty()) {
            DGLog.i("pattern or intensities is null")
            super.play(source, param, callback, vibration)
        } else {
            vibration.vibrateWaveformWithAmplitudes(pattern, repeat, intensities)
        }
    }

}
