package com.bratetia.module.common.impl

import android.net.Uri
import com.blankj.utilcode.util.MetaDataUtils
import com.bratetia.library.router.impl.RouterRequest
import com.bratetia.module.common.constant.MetaDataKey

/**
 * APP 的 scheme (清单 meta-data DG_APP_SCHEME): `scheme://component/page/activity_xxx?key=value`
 * 打开组件 component 的页面, query 参数作为字符串参数传入。
 */
object SchemeHandlerRegistry {

    val scheme: String by lazy {
        MetaDataUtils.getMetaDataInApp(MetaDataKey.DG_APP_SCHEME) ?: ""
    }

    fun customScheme(): String = scheme

    /**
     * host 为组件, path 为页面; 没有 host 时返回 null, 请求保持不变
     */
    fun handleScheme(uri: Uri, builder: RouterRequest.Builder): RouterRequest.Builder? {
        val host = uri.host
        if (host.isNullOrEmpty()) {
            return null
        }
        builder.host(host).path(uri.path?.trimStart('/') ?: "")
        uri.queryParameterNames.forEach {
            builder.putString(it, uri.getQueryParameter(it))
        }
        return builder
    }

    /**
     * 按渠道转换 scheme: 本包没有渠道 scheme 映射, 返回 null, 链接按原样处理
     */
    fun transformSchemeByChannel(url: String): String? = null

    /**
     * 本 APP scheme 的链接交给路由处理, 不做转换
     */
    fun isWhiteListSchemeUrl(url: String): Boolean =
        scheme.isNotEmpty() && url.startsWith("$scheme://")
}
