/*
 * Internal contract for crash back ends: start with an app id and optional strategy, update
 * strategy fields, report caught exceptions and force a test crash.
 */
package com.bratetia.library.crash

import android.content.Context

/**
 * 崩溃监听接口
 */
internal interface IDGCrash {
    /**
     * 初始化
     */
    fun initCrash(context: Context, strategy: DGUserStrategy? = null, appId: String)

    /**
     * 设置信息
     */
    fun setUserStrategy(context: Context, dgUserStrategy: DGUserStrategy)

    /**
     * 上报异常
     */
    fun postCatchException(e: Throwable?)

    fun testCrash()
}
