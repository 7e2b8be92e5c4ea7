/*
 * Fixed pairs of error code and message that the contact-choosing function reports to the page.
 */
package com.bratetia.module.contact.function

/**
 * 选择联系人的错误码（与 DGBridgeCode 同值）
 */
enum class DGContactCode(val errCode: Int, val errMsg: String) {
    INNER_ERROR(10005, "内部错误"),
    USER_CANCEL(10006, "用户取消"),
    PERMISSION_DENIED(10007, "权限被拒绝"),
}
