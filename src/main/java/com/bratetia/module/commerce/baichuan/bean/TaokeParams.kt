package com.bratetia.module.commerce.baichuan.bean

/**
 * 淘客参数
 */
class TaokeParams(
    val pid: String? = null,
    val unionId: String? = null,
    val subPid: String? = null,
    val adzoneId: String? = null,
    val extraParams: Map<String, String>? = null,
)
