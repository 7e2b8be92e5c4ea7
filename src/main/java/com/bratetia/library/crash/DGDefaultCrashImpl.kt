/*
 * Fallback crash handler that only sets up local crash logging through CrashUtils, using the
 * strategy's crashPath when present; strategy updates and caught-exception reports do nothing.
 */
package com.bratetia.library.crash

import android.content.Context
import com.blankj.utilcode.util.CrashUtils

internal class DGDefaultCrashImpl : IDGCrash {
    override fun initCrash(
        context: Context,
        strategy: DGUserStrategy?,
        appId: String
    ) {
        // 默认不上报，保存到本地
        strategy?.crashPath?.run {
            CrashUtils.init(this)
        } ?: kotlin.run {
            CrashUtils.init()
        }
    }

    override fun setUserStrategy(context: Context, dgUserStrategy: DGUserStrategy) {
    }

    override fun postCatchException(e: Throwable?) {
    }

    override fun testCrash() {
        throw RuntimeException("test crash by default impl")
    }
}
