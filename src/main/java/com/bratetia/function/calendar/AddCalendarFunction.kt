/*
 * Exposes a bridge function named "addCalendar" that validates the incoming event's title and
 * start time, requests calendar read and write permissions, then writes the event through
 * CalendarWriter and reports the outcome to the callback. Validation failures and a denied
 * permission end in onFail without touching the calendar. On success the new event id is passed to
 * onSuccess.
 */
package com.bratetia.function.calendar

import android.Manifest
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.permission.OnPermissionCallback

class AddCalendarFunction : JSFunctionBase<CalendarEvent>() {
    override fun funcName(): String {
        return "addCalendar"
    }

    override fun run(
        source: IBridgeSource,
        param: CalendarEvent,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // A null or empty title fails here. A whitespace-only title passes this check but is
        // rejected later by CalendarWriter with NULL_OR_EMPTY_TITLE.
        if (param.title.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "标题不可以为空")
            return
        }
        // Only exactly zero counts as missing, so any other value, including a negative one, is
        // accepted.
        if (param.startTime == 0L) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "开始时间不可以为空")
            return
        }
        DGPermissions.with(source.context())
            .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
            .request(object : OnPermissionCallback {
                // The all flag is not checked, so any grant callback proceeds. CalendarWriter then
                // checks WRITE_CALENDAR itself and returns PERMISSION_DENIED if it is missing.
                override fun onGranted(permissions: List<String?>?, all: Boolean) {
                    insertEvent(source, param, callback)
                }

                override fun onDenied(permissions: List<String?>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    val code = DGBridgeCode.PERMISSION_DENIED
                    callback.onFail(code.errCode, code.errMsg)
                }
            })
    }

    /**
     * 插入事件
     *
     * @param source
     * @param event
     * @param callback
     */
    fun insertEvent(
        source: IBridgeSource,
        event: CalendarEvent,
        callback: IJSFunctionCallback
    ) {
        try {
            // CalendarWriter rethrows exceptions from the content provider, so the catch below
            // turns them into an INNER_ERROR failure carrying the exception's message.
            val (eventId, result) = CalendarWriter.addEvent(source.context(), event)
            when (result) {
                CalendarResult.SUCCESS -> {
                    callback.onSuccess(eventId)
                }

                else -> {
                    callback.onFail(result.errCode, result.errMsg)
                }
            }
        }catch (e: Exception){
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message, e)
        }
    }
}
