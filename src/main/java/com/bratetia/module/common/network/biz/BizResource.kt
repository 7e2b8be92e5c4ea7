/*
 * Wraps one request outcome: success sets only data and error sets only error, and the private
 * constructor makes those two factories the only way to build it.
 */
package com.bratetia.module.common.network.biz

class BizResource<T : BizResult<*>> private constructor(
    val data: T? = null,
    val error: Throwable? = null,
) {
    companion object {
        fun <T> error(error: Throwable): BizResource<BizResult<T>> {
            return BizResource(error = error)
        }

        fun <T> success(result: BizResult<T>?): BizResource<BizResult<T>> {
            return BizResource(result)
        }
    }

    /**
     * 业务请求是否成功
     */
    fun isBizSuccess(): Boolean {
        // Requires both a parsed body and errcode 0.
        return data != null && data.isSuccessful()
    }

    // 请求是否成功
    val isRespSuccess: Boolean
        get() = data != null && error == null
}
