/*
 * Holds the fixed waveforms for named vibration presets. Each entry pairs a timings array with an
 * amplitudes array of equal length, and every entry starts with a 0 timing at amplitude 0. The
 * string overload maps a name from the JS side to an enum entry, returning null for names it does
 * not know. The enum overload copies the arrays into lists.
 */
package com.bratetia.function.vibrate

object VibrationPresets {
    /**
     * timings[i] goes with amplitudes[i], and amplitude 0 marks an off gap. For example,
     * doubleBuzz is 100 at 255, a 50 gap, then 100 at 255. countdownTimerAlert's timings add up to
     * 1900 across five steps of rising strength.
     */
    private val PRESETS = mapOf(
        VibrationPreset.singleShortBuzz to VibrationPattern(intArrayOf(0, 100), intArrayOf(0, 255)),
        VibrationPreset.doubleBuzz to VibrationPattern(intArrayOf(0, 100, 50, 100), intArrayOf(0, 255, 0, 255)),
        VibrationPreset.tripleBuzz to VibrationPattern(intArrayOf(0, 100, 50, 100, 50, 100), intArrayOf(0, 255, 0, 255, 0, 255)),
        VibrationPreset.longAlarmBuzz to VibrationPattern(intArrayOf(0, 500), intArrayOf(0, 255)),
        VibrationPreset.pulseWave to VibrationPattern(intArrayOf(0, 100, 100, 100, 100, 100), intArrayOf(0, 200, 0, 200, 0, 200)),
        VibrationPreset.progressiveBuzz to VibrationPattern(intArrayOf(0, 100, 200, 300, 400, 500), intArrayOf(0, 100, 150, 200, 255, 255)),
        VibrationPreset.rhythmicBuzz to VibrationPattern(intArrayOf(0, 200, 100, 300, 100, 200), intArrayOf(0, 150, 0, 255, 0, 200)),
        VibrationPreset.gentleReminder to VibrationPattern(intArrayOf(0, 50, 100, 50, 100, 50), intArrayOf(0, 128, 0, 128, 0, 128)),
        VibrationPreset.quickSuccessAlert to VibrationPattern(intArrayOf(0, 70, 30, 70, 30, 70), intArrayOf(0, 255, 0, 255, 0, 255)),
        VibrationPreset.zigZagAlert to VibrationPattern(intArrayOf(0, 100, 30, 300, 30, 100), intArrayOf(0, 200, 0, 255, 0, 200)),
        VibrationPreset.softPulse to VibrationPattern(intArrayOf(0, 150, 50, 150, 50, 150), intArrayOf(0, 100, 0, 100, 0, 100)),
        VibrationPreset.emergencyAlert to VibrationPattern(intArrayOf(0, 500, 50, 500, 50, 500), intArrayOf(0, 255, 0, 255, 0, 255)),
        VibrationPreset.heartbeatVibration to VibrationPattern(intArrayOf(0, 200, 100, 100, 100, 200), intArrayOf(0, 255, 0, 100, 0, 255)),
        VibrationPreset.countdownTimerAlert to VibrationPattern(intArrayOf(0, 100, 100, 200, 100, 300, 100, 400, 100, 500), intArrayOf(0, 100, 0, 150, 0, 200, 0, 255, 0, 255)),
        VibrationPreset.rapidTapFeedback to VibrationPattern(intArrayOf(0, 50, 50, 50, 50, 50, 50, 50), intArrayOf(0, 180, 0, 180, 0, 180, 0, 180)),
        VibrationPreset.dramaticNotification to VibrationPattern(intArrayOf(0, 100, 200, 100, 300, 100, 400), intArrayOf(0, 255, 0, 200, 0, 150, 0)),
        VibrationPreset.urgentBuzzWave to VibrationPattern(intArrayOf(0, 300, 50, 300, 50, 300, 50, 300), intArrayOf(0, 255, 0, 230, 0, 210, 0, 200)),
    )

    /**
     * toList copies each array, so callers never get a handle on the shared table. A preset with
     * no map entry throws IllegalArgumentException instead of returning null.
     */
    fun resolve(preset: VibrationPreset): Pair<List<Int>, List<Int>> {
        return (PRESETS[preset] ?: throw IllegalArgumentException("Invalid preset: $preset")).let { it.timings.toList() to it.amplitudes.toList() }
    }

    /**
     * Matching is exact and case-sensitive. A null from the else branch is what makes
     * PresetVibrateFunction fall back to the request's own pattern and amplitudes.
     */
    fun resolve(preset: String): Pair<List<Int>, List<Int>>? {
        val p = when (preset) {
            VibrationPreset.singleShortBuzz.name -> VibrationPreset.singleShortBuzz
            VibrationPreset.doubleBuzz.name -> VibrationPreset.doubleBuzz
            VibrationPreset.tripleBuzz.name -> VibrationPreset.tripleBuzz
            VibrationPreset.longAlarmBuzz.name -> VibrationPreset.longAlarmBuzz
            VibrationPreset.pulseWave.name -> VibrationPreset.pulseWave
            VibrationPreset.progressiveBuzz.name -> VibrationPreset.progressiveBuzz
            VibrationPreset.rhythmicBuzz.name -> VibrationPreset.rhythmicBuzz
            VibrationPreset.gentleReminder.name -> VibrationPreset.gentleReminder
            VibrationPreset.quickSuccessAlert.name -> VibrationPreset.quickSuccessAlert
            VibrationPreset.zigZagAlert.name -> VibrationPreset.zigZagAlert
            VibrationPreset.softPulse.name -> VibrationPreset.softPulse
            VibrationPreset.emergencyAlert.name -> VibrationPreset.emergencyAlert
            // The JS-side name differs from the enum entry
            "heartbeat" -> VibrationPreset.heartbeatVibration
            VibrationPreset.countdownTimerAlert.name -> VibrationPreset.countdownTimerAlert
            VibrationPreset.rapidTapFeedback.name -> VibrationPreset.rapidTapFeedback
            VibrationPreset.dramaticNotification.name -> VibrationPreset.dramaticNotification
            VibrationPreset.urgentBuzzWave.name -> VibrationPreset.urgentBuzzWave
            else -> return null
        }
        // Every entry chosen above has a PRESETS mapping, so this call does not reach the
        // exception.
        return resolve(p)
    }
}
