/*
 * Global router interceptor that rewrites a request by its URI scheme before passing it on. A
 * request flagged open_by_system is sent to the system as an ACTION_VIEW intent, and the chain
 * ends here. http, https and file URIs are redirected to the Bridge activity with the URL in
 * open_url. The custom scheme is handed to SchemeHandlerRegistry, and any other scheme proceeds
 * unchanged.
 */
package com.bratetia.module.common.impl.router

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.GlobalInterceptorAnno
import com.bratetia.library.router.impl.RouterInterceptor
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.module.common.constant.PageKey
import com.bratetia.module.common.impl.SchemeHandlerRegistry

/**
 * 处理跳转拦截
 * priority: 1000
 */
@GlobalInterceptorAnno(priority = 1000)
class RouterSchemeInterceptor : RouterInterceptor {
    private companion object {
        const val TAG = "Router Scheme拦截器"
    }

    override fun intercept(chain: RouterInterceptor.Chain) {
        val uri = chain.request().uri

        val scheme = chain.request().uri.scheme

        DGLog.d("$TAG uri: $uri, ${chain.request().activity}")

        val externalOpen = chain.request().bundle.getBoolean("open_by_system", false)
        if (externalOpen) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // The chain stops here in both outcomes; only the callback is told the result.
            if (ActivityUtils.startActivity(intent)) {
                chain.callback().onSuccess(RouterResult(chain.request(), chain.request()))
            } else {
                chain.callback().onError(Exception("无法打开链接"))
            }
            return
        }
        // The scheme checks ignore case, so "HTTPS" is treated like "https".
        val newRequest: RouterRequest = if ("http".equals(scheme, ignoreCase = true)
            || "https".equals(scheme, ignoreCase = true)
            || "file".equals(scheme, ignoreCase = true)
        ) {
            // http、https、file开头的链接交给Bridge页面加载
            chain.request().toBuilder().host(PageKey.Bridge.INSTANCE.module)
                .path("activity_bridge")
                .putString("open_url", uri.toString()).build()
        } else if (SchemeHandlerRegistry.customScheme().equals(scheme, ignoreCase = true)) {
            //交给组件处理，component/page/activity_xxx
            DGLog.d("$TAG scheme自定义: $uri")
            // When the registry returns no builder, the original request continues unchanged.
            SchemeHandlerRegistry.handleScheme(uri, chain.request().toBuilder())?.build()
                ?: chain.request()
        } else {
            //组件
            DGLog.d("$TAG scheme OTHER: $uri")
            chain.request()
        }

        chain.proceed(newRequest)
    }


}
