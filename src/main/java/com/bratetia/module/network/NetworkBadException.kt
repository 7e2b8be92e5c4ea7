package com.bratetia.module.network

/**
 * 网络错误异常
 */
class NetworkBadException(
    errorMessage: String,
    realException: Throwable
) : BizException(
    -2,
    errorMessage,
    realException,
    null
)
