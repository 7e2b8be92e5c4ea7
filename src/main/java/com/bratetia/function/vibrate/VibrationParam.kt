package com.bratetia.function.vibrate

import androidx.annotation.Keep

/**
 * vibrate 的参数: preset 为预设名; 否则 pattern (毫秒, 停/振交替) 与 amplitudes (0..255), repeat 为重复起点
 * (-1 不重复); 都没有时按 duration (毫秒) 与 amplitude (-1 为系统默认强度) 振动一次
 */
@Keep
class VibrationParam {
    var preset: String? = null
    var pattern: List<Int>? = null
    var amplitudes: List<Int>? = null
    var repeat: Int = -1
    var duration: Long = 400L
    var amplitude: Int = -1
}
