/*
 * Turns any throwable into a BizException so callers handle one error type, keeping the original
 * throwable as the cause.
 */
package com.bratetia.module.common.network.biz

import retrofit2.HttpException

import java.io.IOException
import java.net.SocketTimeoutException

abstract class BizException constructor(
    val errCode: Int,
    val errMessage: String?,
    val realException: Throwable?
) : Exception(errMessage) {

    companion object {
        fun generateException(e: Throwable): BizException {
            // SocketTimeoutException is a subclass of IOException, so it must be checked first;
            // otherwise timeouts would get the generic failure message.
            return when (e) {
                is BizException -> e /*可预见异常*/
                is SocketTimeoutException -> NetworkBadException("请求超时", e)/*超时*/
                is IOException,
                is HttpException -> {/*网络错误*/
                    NetworkBadException("请求失败", e)
                }

                else -> /*未知错误*/ UnknownException("未知错误", e)
            }
        }
    }

}
