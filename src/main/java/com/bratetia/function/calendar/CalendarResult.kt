/*
 * Outcomes of writing a calendar event. SUCCESS uses 0, and each failure reuses a DGBridgeCode
 * number, so the two insert failures share INNER_ERROR's code and differ only in errMsg.
 */
package com.bratetia.function.calendar

import com.bratetia.function.DGBridgeCode

/**
 * 写入日历的结果, 失败时带回给页面的错误码
 */
enum class CalendarResult(val errCode: Int, val errMsg: String) {
    SUCCESS(0, "成功"),
    NULL_OR_EMPTY_TITLE(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "标题不可以为空"),
    PERMISSION_DENIED(DGBridgeCode.PERMISSION_DENIED.errCode, "没有日历权限"),
    INSERT_EVENT_FAILED(DGBridgeCode.INNER_ERROR.errCode, "日历事件写入失败"),
    INSERT_REMINDER_FAILED(DGBridgeCode.INNER_ERROR.errCode, "日历提醒写入失败"),
}
