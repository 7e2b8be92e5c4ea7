/*
 * Resumes a router chain that is held during the home-page jump. On failure it reports an error to
 * the chain's callback. On success it waits 1000 ms on the UI thread, then proceeds with the
 * original request.
 */
package com.bratetia.module.bridge.interceptor

import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.logger.DGLog
import com.bratetia.library.task.DGTaskExecutor

class HomePageJumpCallback(private val chain: RouterInterceptor.Chain) : CallbackAdapter() {

    override fun onError(errorResult: RouterErrorResult) {
        super.onError(errorResult)

        errorResult.error.printStackTrace()
        DGLog.d("---->Router 首页跳转失败")

        // The chain receives a new generic exception, so the real cause shows only in the stack
        // trace printed above.
        chain.callback().onError(Exception("跳转首页失败"))

    }

    override fun onSuccess(result: RouterResult) {
        super.onSuccess(result)
        DGLog.d("---->Router 首页跳转成功")
        // 首页打开后延迟继续原跳转
        DGTaskExecutor.postOnUiThread(1000L) {
            chain.proceed(chain.request())
        }
    }

}
