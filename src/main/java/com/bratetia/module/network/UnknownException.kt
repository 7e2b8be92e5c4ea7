/*
 * BizException with fixed code -1, wrapping the given message and optional cause.
 */
package com.bratetia.module.network

class UnknownException(
    errorMessage: String,
    e: Throwable?,
) : BizException(
    -1,
    errorMessage,
    e,
    null
)
