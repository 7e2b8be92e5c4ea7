/*
 * Repeat periods. CalendarEvent maps its text field onto these and falls back to NONE.
 */
package com.bratetia.function.calendar

/**
 * 日历事件的重复周期
 */
enum class RepeatInterval {
    NONE, DAY, WEEK, MONTH, YEAR
}
