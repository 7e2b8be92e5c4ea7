/*
 * Pass-through interceptor that forwards every request unchanged and is marked deprecated.
 */
package com.bratetia.module.common.impl.router

import com.bratetia.library.router.impl.RouterInterceptor

/**
 * 扫码跳转拦截器
 */
@Deprecated("应用快捷入口用到，交给扫码业务库处理，不放在公共模块")
class RouterScanInterceptor : RouterInterceptor {

    override fun intercept(chain: RouterInterceptor.Chain) {
        chain.proceed(chain.request())
    }

}
