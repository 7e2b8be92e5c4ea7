package com.bratetia.library.crash

/**
 * 崩溃上报的用户信息, 为 null 的项不设置
 */
data class DGUserStrategy(
    var crashPath: String? = null,
    var appChannel: String? = null,
    var appPackage: String? = null,
    var appVersion: String? = null,
    var deviceId: String? = null,
    var deviceModel: String? = null
)
