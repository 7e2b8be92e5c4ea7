/*
 * Pairs each numeric error code with its message text.
 */
package com.bratetia.module.biometric

/**
 * 快捷解锁函数的错误码
 */
enum class DGBiometricModuleCode(val errCode: Int, val errMsg: String) {
    NON_SET_LOCK(30101, "未设置快捷解锁"),
    TICKET_ERROR(30102, "ticket无效"),
}
