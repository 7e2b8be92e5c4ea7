/*
 * Sends navigations through the bridge home page first. This happens unless with_home_page is
 * false, the bottom activity is already BridgeHomePageActivity, or the target is that page. In
 * those cases it opens the home page and lets HomePageJumpCallback resume the held chain.
 */
package com.bratetia.module.bridge.interceptor

import android.app.Application
import android.content.Intent
import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.status.ComponentActivityStack
import com.bratetia.library.router.support.ParameterSupport
import com.bratetia.module.common.constant.PageKey
import com.bratetia.module.bridge.view.BridgeHomePageActivity

/**
 * @Desc
 *  拦截逻辑：
 *  1、栈底不是Bridge首页且目标页面不是Bridge首页时，先跳转Bridge首页，成功后再继续原跳转
 *  2、跳转传参带上with_home_page参数，false，则不拦截
 */
@GlobalInterceptorAnno(priority = 998)
class RouterHomePageInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {

        val withHomePage = ParameterSupport.getBoolean(
            chain.request().bundle,
            "with_home_page",
            true
        )

        // The fallback passed above is true, so only an explicit false skips the check.
        if (withHomePage == false) {
            chain.proceed(chain.request())
            return
        }
        
        // A null path counts as not the home page.
        val isJumpBridgeHomePage = chain.request().uri.host == PageKey.Bridge.INSTANCE.module &&
                chain.request().uri.path?.contains("activity_bridge_main") ?: false

        val stack = ComponentActivityStack.getInstance()

        // 栈底不是Bridge首页且目标不是Bridge首页时，追加首页跳转
        if (stack.bottomActivity !is BridgeHomePageActivity && (!isJumpBridgeHomePage)) {

            // 优先启动Bridge首页
            val context = chain.request().context
            // The chain fails instead of proceeding, because the home-page jump needs a context.
            if (context == null) {
                chain.callback().onError(Exception("context不存在"))
                return
            }

            val routerNavigator = DGRouter.with(context)
                .host(PageKey.Bridge.INSTANCE.module)
                .path("activity_bridge_main")

            // An Application context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context is Application) {
                routerNavigator.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            routerNavigator
                .forward(HomePageJumpCallback(chain))
            // The chain does not proceed here, because HomePageJumpCallback later resumes it or
            // fails it.
            return
        }

        chain.proceed(chain.request())
    }

}
