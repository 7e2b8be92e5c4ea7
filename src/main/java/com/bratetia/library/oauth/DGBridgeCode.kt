/*
 * Error codes sent back to the page when authorization fails; each constant pairs a numeric
 * errCode with its errMsg text.
 */
package com.bratetia.library.oauth

/**
 * 授权失败时回给页面的错误码（与 com.bratetia.function.DGBridgeCode 同值）
 */
enum class DGBridgeCode(val errCode: Int, val errMsg: String) {
    NON_EMPTY_PARAMETER(10002, "参数不可为空"),
    INNER_ERROR(10005, "内部错误"),
    THREAD_APP_ERROR(10009, "第三方应用异常"),
    THIRD_PARTY_APP_ERROR(10012, "第三方应用错误"),
    FUNCTION_NOT_IMPL(10013, "功能未实现"),
}
