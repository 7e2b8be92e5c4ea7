package com.bratetia.module.commerce.jd.function

/**
 * jdUnionOpen 的参数：url 为京东页面，target 为 jd / jx / jxlite，ext 为附加参数的 JSON 文本
 */
class DGKeplerAttachParameter(
    val url: String = "",
    val target: String? = null,
    val ext: String? = null,
)
