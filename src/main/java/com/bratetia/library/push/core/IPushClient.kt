/*
 * Declares what each vendor push client supplies: a business ID, SDK start-up with a result
 * callback, two kinds of token lookup, and token deletion.
 */
package com.bratetia.library.push.core

import android.content.Context
import com.huawei.hms.common.ApiException

interface IPushClient {
    val bussinessID: Long

    fun init(context: Context, callback: ICallbackResult)
    fun getToken(context: Context): String?
    @Throws(ApiException::class, InterruptedException::class)
    fun getMTToken(context: Context): String?
    fun deleteToken(context: Context)
}
