/*
 * Global router interceptor that makes sure the Bridge home page sits beneath a routed page. The
 * chain proceeds at once if the request opts out with with_home_page, if it targets the Bridge
 * main activity itself, or if BridgeHomePageActivity is already in the stack. Otherwise it first
 * navigates to the home page. HomePageJumpCallback then resumes the original request after that
 * navigation succeeds.
 */
package com.bratetia.module.common.impl.router

import android.app.Application
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.common.constant.PageKey

/**
 * 检查Bridge首页是否已经打开，如果没有需要先打开Bridge首页
 *
 * 1. 如果Bridge首页已经打开，或目标页面就是Bridge首页，则直接跳转
 *
 * 参数：
 * 1、“with_home_page” {Boolean}，表示是否需要同时打开一个主界面。默认需要。
 */
@GlobalInterceptorAnno(priority = 998)
class RouterHomePageInterceptor : RouterInterceptor {

    /**
     * 同时打开2个页面（业务页面与BridgeMain）
     */
    class HomePageJumpCallback(private val chain: RouterInterceptor.Chain) : CallbackAdapter() {

        /**
         * Resumes with the unchanged original request held by the chain.
         */
        private fun proceedChain(chain: RouterInterceptor.Chain) {
            chain.proceed(chain.request())
        }

        override fun onSuccess(result: RouterResult) {
            super.onSuccess(result)
            DGLog.d("---->Router 首页跳转成功")

            /**
             * 延迟继续流程
             */
            DGTaskExecutor.postOnUiThread(1000) {
                // Runs about one second after the home page opens, on the UI thread, so the target
                // page is started after the home page.
                proceedChain(chain)
            }
        }

        override fun onError(errorResult: RouterErrorResult) {
            super.onError(errorResult)
            errorResult.error.printStackTrace()
            DGLog.d("---->Router 首页跳转失败")

            // The original request does not proceed; its callback receives the error instead.
            chain.callback().onError(Exception("跳转首页失败"))
        }

    }

    override fun intercept(chain: RouterInterceptor.Chain) {
        // Defaults to true, so only an explicit false skips the home page.
        val withHomePage = chain.request().bundle.getBoolean("with_home_page", true)
        if (!withHomePage) {
            chain.proceed(chain.request())
            return
        }

        ///判断打开的页面是否就是Bridge首页
        val toBridgeHome =
            chain.request().uri.host == PageKey.Bridge.INSTANCE.module && chain.request().uri.path?.contains(
                "activity_bridge_main"
            ) == true
        //... 如果栈中有BridgeHomePageActivity，证明Bridge首页已经打开
        val bridgeHomePageOpened =
            ActivityUtils.isActivityExistsInStack(BridgeHomePageActivity::class.java)
        if (!bridgeHomePageOpened && !toBridgeHome) {
            val context = chain.request().context
            // Without a context the home page cannot be started, so the request ends with an
            // error.
            if (context == null) {
                chain.callback().onError(Exception("content不存在"))
                return
            }

            //... 打开BridgeMain页面
            val navigator = DGRouter.with(context)
                .host(PageKey.Bridge.INSTANCE.module)
                .path("activity_bridge_main")
                .putAll(chain.request().bundle)

            // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK.
            if (context is Application) {
                navigator.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            //... 等待Bridge主界面跳转完成后，继续原始链接的跳转操作
            navigator.forward(HomePageJumpCallback(chain))
        } else {
            chain.proceed(chain.request())
        }
    }
}
