package com.bratetia.function.network.bean

import androidx.annotation.Keep

/**
 * 一次 HTTP 请求的结果: 响应体文本, 状态码, 响应头
 */
@Keep
class BridgeRequestResp(val body: String?, val code: Int, val headers: Map<String, String?>? = null)
