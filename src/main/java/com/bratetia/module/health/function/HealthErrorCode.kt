/*
 * Fixed pairs of error code and message that the health-data functions report to the page.
 */
package com.bratetia.module.health.function

/**
 * 健康数据函数的错误码（与 DGBridgeCode 同值）
 */
enum class HealthErrorCode(val errCode: Int, val errMsg: String) {
    FUNCTION_NOT_EXISTS(10004, "功能不存在"),
    USER_CANCEL(10006, "用户取消"),
    PERMISSION_DENIED(10007, "权限被拒绝"),
}
