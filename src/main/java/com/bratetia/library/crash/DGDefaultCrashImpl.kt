package com.bratetia.library.crash

import android.content.Context
import com.blankj.utilcode.util.c_2

internal class DGDefaultCrashImpl : IDGCrash {
    override fun initCrash(
        context: Context,
        strategy: DGUserStrategy?,
        appId: String
    ) {
        // 默认不上报，保存到本地
        strategy?.crashPath?.run {
            c_2.g(this)
        } ?: kotlin.run {
            c_2.c()
        }
    }

    override fun setUserStrategy(context: Context, dgUserStrategy: DGUserStrategy) {
    }

    override fun postCatchException(e: Throwable?) {
    }

    override fun testCrash() {
        // Always throws, so this never returns normally.
        throw RuntimeException("test crash by default impl")
    }
}
