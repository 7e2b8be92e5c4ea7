package com.bratetia.module.common

import android.app.Application
import com.bratetia.library.logger.DGLog
import com.bratetia.module.common.impl.SchemeHandlerRegistry

/**
 * SchemeBridge: APP scheme (清单 meta-data DG_APP_SCHEME) 的链接由 SchemeFilterActivity 接收,
 * 经 RouterSchemeInterceptor 交给 SchemeHandlerRegistry 打开组件页面。
 */
object DGSchemeHelper {

    /**
     * 启动时读取 APP scheme, 之后的路由请求直接使用
     */
    @JvmStatic
    fun initBridge(application: Application) {
        DGLog.d("SchemeBridge scheme: ${SchemeHandlerRegistry.scheme}, ${application.packageName}")
    }
}
