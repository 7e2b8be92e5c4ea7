package com.bratetia.function.vibrate

/**
 * 预设振动, 名称即页面传的 preset (heartbeatVibration 在页面为 "heartbeat")
 */
@Suppress("EnumEntryName")
enum class VibrationPreset {
    singleShortBuzz,
    doubleBuzz,
    tripleBuzz,
    longAlarmBuzz,
    pulseWave,
    progressiveBuzz,
    rhythmicBuzz,
    gentleReminder,
    quickSuccessAlert,
    zigZagAlert,
    softPulse,
    emergencyAlert,
    heartbeatVibration,
    countdownTimerAlert,
    rapidTapFeedback,
    dramaticNotification,
    urgentBuzzWave,
}

/**
 * 一段振动: 时长 (毫秒) 与同位置的强度
 */
class VibrationPattern(val timings: IntArray, val amplitudes: IntArray)
