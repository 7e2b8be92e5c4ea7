/*
 * Holds the JavaScript parameters for addCalendar as mutable fields with defaults.
 */
package com.bratetia.function.calendar

import androidx.annotation.Keep

/**
 * addCalendar 的参数: 时间为毫秒时间戳, repeatInterval 为 day / week / month / year (其余为不重复),
 * alarmOffset 为提前提醒的分钟数
 */
@Keep
class CalendarEvent {
    var title: String? = null
    var description: String? = null
    var location: String? = null
    var allDay: Boolean = false
    var startTime: Long = 0L
    var endTime: Long = 0L
    var repeatInterval: String? = null
    var repeatEndTime: Long? = null
    var alarm: Boolean = false
    var alarmOffset: Int = 0

    /**
     * Case-insensitive match on the enum name, e.g. "Week" gives WEEK, while null or "weekly"
     * gives NONE.
     */
    val repeatIntervalEnum: RepeatInterval
        get() = RepeatInterval.values().firstOrNull { it.name.equals(repeatInterval, true) } ?: RepeatInterval.NONE
}
