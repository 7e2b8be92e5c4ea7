/*
 * Writes one event into the device calendar through the CalendarContract content provider,
 * optionally with a repeat rule and an alert reminder. It returns the new event id paired with a
 * CalendarResult. addEvent checks the title and permission, builds the event row, inserts it, then
 * inserts a reminder row keyed by the returned id. The private helpers pick the target calendar,
 * format the rule's end time and describe content values. Failures before the event exists return
 * -1 as the id, while a failed reminder insert still returns the real event id.
 */
package com.bratetia.function.calendar

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object CalendarWriter {

    fun addEvent(
        context: Context,
        event: CalendarEvent
    ): Pair<Long, CalendarResult> {
        // isNullOrBlank also rejects whitespace-only titles, which the bridge's own isNullOrEmpty
        // check lets through.
        if (event.title.isNullOrBlank()) {
            CalendarResult.NULL_OR_EMPTY_TITLE.errMsg
            return Pair(-1, CalendarResult.NULL_OR_EMPTY_TITLE)
        }
        // The grant is checked here as well, so a missing WRITE_CALENDAR permission returns -1
        // with PERMISSION_DENIED before any query or insert.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            CalendarResult.PERMISSION_DENIED.errMsg
            return Pair(-1, CalendarResult.PERMISSION_DENIED)
        }

        try {
            val contentResolver = context.contentResolver

            // 构建事件内容
            val eventValues = ContentValues().apply {
                put(
                    CalendarContract.Events.TITLE,
                    event.title
                )
                put(
                    CalendarContract.Events.DESCRIPTION,
                    event.description ?: ""
                )
                put(
                    CalendarContract.Events.EVENT_LOCATION,
                    event.location ?: ""
                )
                put(CalendarContract.Events.ALL_DAY, event.allDay)
                put(
                    CalendarContract.Events.DTSTART,
                    event.startTime
                )
                put(CalendarContract.Events.DTEND, event.endTime)
                // Each call queries for a visible primary calendar and falls back to ID 1 when
                // none is found.
                put(
                    CalendarContract.Events.CALENDAR_ID,
                    getPrimaryCalendarId(context)
                )
                put(
                    CalendarContract.Events.EVENT_TIMEZONE,
                    TimeZone.getDefault().id
                )

                // 重复规则
                when (event.repeatIntervalEnum) {
                    RepeatInterval.DAY -> put(
                        CalendarContract.Events.RRULE,
                        "FREQ=DAILY"
                    )

                    RepeatInterval.WEEK -> put(
                        CalendarContract.Events.RRULE,
                        "FREQ=WEEKLY"
                    )

                    // The day of month is read in the device time zone stored as
                    // EVENT_TIMEZONE.
                    RepeatInterval.MONTH -> {
                        // 检查开始日期是哪一天
                        val calendar = Calendar.getInstance(TimeZone.getDefault())
                        calendar.timeInMillis = event.startTime
                        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) // 获取天数 (1-31)

                        // 每月重复仅支持 28 号及以前的日期
                        if (dayOfMonth > 28) {
                            return Pair(-1, CalendarResult.INSERT_EVENT_FAILED)
                        }

                        put(
                            CalendarContract.Events.RRULE,
                            "FREQ=MONTHLY"
                        )
                    }

                    RepeatInterval.YEAR -> put(
                        CalendarContract.Events.RRULE,
                        "FREQ=YEARLY"
                    )

                    else -> {}
                }
                val repeatEndTime = event.repeatEndTime
                // With an end time, this put replaces the FREQ-only RRULE set above with the same
                // frequency plus a UTC UNTIL. For example, WEEK with a repeatEndTime of 0 gives
                // "FREQ=WEEKLY;UNTIL=19700101T000000Z". The month-day check above still runs
                // first.
                if (event.repeatIntervalEnum != RepeatInterval.NONE && repeatEndTime != null) {
                    put(
                        CalendarContract.Events.RRULE,
                        "${toRrule(event.repeatIntervalEnum)};UNTIL=${
                            toIcalTimestamp(
                                repeatEndTime
                            )
                        }"
                    )
                }
            }

            // 插入日历事件
            val uri = contentResolver.insert(
                CalendarContract.Events.CONTENT_URI,
                eventValues
            )
            // The provider returns a URI whose last path segment is the new row id. A null URI or
            // a missing segment ends the call with -1 and INSERT_EVENT_FAILED.
            val eventId = uri?.lastPathSegment?.toLong()
                ?: return Pair(-1, CalendarResult.INSERT_EVENT_FAILED)

            // 事件信息（未输出）
            StringBuilder().append("  URI: ").append(uri)
            StringBuilder().append("  Event ID: ").append(eventId)
            StringBuilder().append("  Content: ").append(describeValues(eventValues))

            // 添加提醒
            if (event.alarm) {
                val reminderValues = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, eventId)
                    put(
                        CalendarContract.Reminders.METHOD,
                        CalendarContract.Reminders.METHOD_ALERT
                    )
                    // Offsets of -1 and above are stored as given, and anything lower, such as -5,
                    // is stored as -1.
                    put(
                        CalendarContract.Reminders.MINUTES,
                        if (event.alarmOffset >= -1) event.alarmOffset else -1
                    )
                }

                // The event row already exists at this point, so a null reminder URI returns that
                // event's id together with INSERT_REMINDER_FAILED.
                val reminderUri = contentResolver.insert(
                    CalendarContract.Reminders.CONTENT_URI,
                    reminderValues
                ) ?: run {
                    CalendarResult.INSERT_REMINDER_FAILED.errMsg
                    return Pair(eventId, CalendarResult.INSERT_REMINDER_FAILED)
                }

                // 提醒信息（未输出）
                StringBuilder().append("  URI: ").append(reminderUri)
                StringBuilder().append("  Content: ").append(describeValues(reminderValues))
            }
            return Pair(eventId, CalendarResult.SUCCESS)

        } catch (e: Exception) {
            StringBuilder().append("Error adding calendar event: ").append(e.message)
            // The original exception propagates to the caller, and AddCalendarFunction reports it
            // as INNER_ERROR.
            throw e
        }
    }

    /**
     * 获取主日历账户ID（可见且为主日历，否则默认为1）
     */
    private fun getPrimaryCalendarId(context: Context): Long {
        // 查询日历账户
        val projection = arrayOf(CalendarContract.Calendars._ID)
        // Only calendars marked both visible and primary match. When none match or the cursor is
        // null, ID 1 is returned, and use closes the cursor on either path.
        val calendarCursor = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            "${CalendarContract.Calendars.VISIBLE} = 1 AND " +
                    "${CalendarContract.Calendars.IS_PRIMARY} = 1",
            null,
            null
        )

        // 检查游标是否为空
        calendarCursor.use { cursor ->
            return if (cursor?.moveToFirst() == true) {
                cursor.getLong(0) // 获取第一列（_ID）
            } else {
                // 主日历不存在时默认为1
                1L
            }
        }
    }

    private fun toIcalTimestamp(timestamp: Long): String {
        // Formats milliseconds since the epoch as a UTC iCalendar timestamp for the UNTIL part, so
        // 86400000 becomes "19700102T000000Z".
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = timestamp
        }
        val formatter = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return formatter.format(calendar.time)
    }

    private fun toRrule(repeatInterval: RepeatInterval): String {
        // NONE maps to an empty string, but addEvent calls this only when the interval is not
        // NONE.
        return when (repeatInterval) {
            RepeatInterval.DAY -> "FREQ=DAILY"
            RepeatInterval.WEEK -> "FREQ=WEEKLY"
            RepeatInterval.MONTH -> "FREQ=MONTHLY"
            RepeatInterval.YEAR -> "FREQ=YEARLY"
            RepeatInterval.NONE -> ""
        }
    }

    /**
     * 将 ContentValues 中的信息转换为可读格式
     */
    private fun describeValues(values: ContentValues): String {
        val builder = StringBuilder()
        // Entries are joined as key=value in keySet order, and the trailing ", " is dropped, so
        // two keys give "a=1, b=2". An empty set gives "Empty".
        for (key in values.keySet()) {
            builder.append("$key=${values.get(key)}, ")
        }
        return if (builder.isNotEmpty()) builder.dropLast(2).toString() else "Empty"
    }

}
