/*
 * Envelope of each business reply: errcode, errmsg, payload and timestamp, with errcode 0 meaning
 * success.
 */
package com.bratetia.module.common.network.biz

import androidx.annotation.Keep

@Keep
data class BizResult<T>(
    val errcode: Int = 0,
    val errmsg: String?,
    val data: T?,
    val timestamp: Long? = 0L
) {

    /**
     * 接口是否请求成功，判断 code == 0
     */
    fun isSuccessful(): Boolean {
        return errcode == 0
    }

}
