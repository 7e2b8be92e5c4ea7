package com.bratetia.library.biometric.system

/**
 * 生物识别失败时回给调用方的错误码（INNER_ERROR、USER_CANCEL 与 JS 桥的通用码一致）
 */
enum class DGBiometricCode(val errCode: Int, val errMsg: String) {
    INNER_ERROR(10005, "内部错误"),
    USER_CANCEL(10006, "用户取消"),
    HW_NOT_SUPPORT(30001, "设备不支持指纹识别"),
    HAS_NO(30002, "设备未录入指纹"),
    LOCKOUT(30003, "指纹验证失败次数过多，请稍后再试"),
    LOCKOUT_PERMANENT(30004, "指纹验证已锁定，请解锁屏幕后再试"),
}
