package com.bratetia.module.common.network

import an.b0_2
import an.w_2
import com.blankj.utilcode.util.b_2
import com.blankj.utilcode.util.l_2
import com.bratetia.library.network.okhttp.cookie.store.JavaNetPersistentCookieStore
import rn.a_2
import java.net.CookieStore
import java.net.URI
import java.util.concurrent.TimeUnit

object DGOkHttpManager {

    const val HEADER_X_REQUEST_ID = "X-Request-ID"
    private const val CONNECT_TIMEOUT = 60_000L
    private const val READ_TIMEOUT = 60_000L
    private const val WRITE_TIMEOUT = 60_000L
    private val mInterceptorMap = HashMap<String, MutableList<w_2>>()
    private val mCertificateIgnoreList: MutableList<String> = ArrayList()

    val javaNetCookieStore: CookieStore by lazy {
        JavaNetPersistentCookieStore(
            l_2.a()
        )
    }

    fun addAppInterceptor(vararg interceptors: w_2) {
        addInterceptor(Type.APP, *interceptors)
    }

    fun addBridgeInterceptor(vararg interceptors: w_2) {
        addInterceptor(Type.BRIDGE, *interceptors)
    }

    fun addGlobalInterceptor(vararg interceptors: w_2) {
        addInterceptor(Type.ALL, *interceptors)
    }

    fun addInterceptor(@Type type: String, vararg interceptors: w_2) {
        val interceptorList = mInterceptorMap.getOrPut(type) { ArrayList() }
        if (interceptors.isNotEmpty()) {
            interceptorList.addAll(interceptors)
        }
    }

    fun appOkHttpClient(): b0_2 {
        return createOkHttpClient(Type.APP)
    }

    fun bridgeOkHttpClient(): b0_2 {
        return createOkHttpClient(Type.BRIDGE)
    }

    fun getInterceptorList(@Type type: String): MutableList<w_2> {
        return mInterceptorMap[type] ?: ArrayList()
    }

    fun removeAllCookie() {
        javaNetCookieStore.removeAll()
    }

    fun removeCookie(domain: String? = null) {
        if (domain.isNullOrEmpty()) {
            removeAllCookie()
        } else {
            val uri = URI.create(domain)
            val cookies = javaNetCookieStore[uri]
            cookies.forEach { javaNetCookieStore.remove(uri, it) }
        }
    }

    fun removeCookie(uri: URI?) {
        uri?.let {
            val cookies = javaNetCookieStore[it]
            cookies.forEach { cookie -> javaNetCookieStore.remove(it, cookie) }
        }
    }

    fun createOkHttpClient(@Type type: String): b0_2 {
        val builder = b0_2.a_2()
            .k(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .R0(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .j0(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)

        mInterceptorMap[type]?.apply {
            if (this.isNotEmpty()) {
                forEach { builder.c(it) }
            }
        }

        mInterceptorMap[Type.ALL]?.apply {
            if (this.isNotEmpty()) {
                forEach { builder.c(it) }
            }
        }

        if (b_2.N()) {
            //忽略域名验证做debug 日志查看
            builder.Z { hostname, session -> true }
                .c(a_2().apply {
                    val level = if (type == Type.BRIDGE) {
                        a_2.a_3.HEADERS
                    } else {
                        a_2.a_3.BODY
                    }
                    g(level)
                })
        }
        return builder.f()
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val APP = "APP"
            const val BRIDGE = "BRIDGE"
            const val ALL = "ALL"
            const val IGNORE_VERIFIER = "IGNORE_VERIFIER"
        }
    }

    fun createCertificateIgnore(): b0_2 {
        val builder = b0_2.a_2()
            .k(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .R0(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .j0(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            // Socket factory, trust manager and hostname verifier come from SSLSocketClient
            .Q0(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
            .Z(SSLSocketClient.getHostnameVerifier())
        mInterceptorMap[Type.ALL]?.apply {
            if (this.isNotEmpty()) {
                forEach { builder.c(it) }
            }
        }
        if (b_2.N()) {
            builder.c(a_2().g(a_2.a_3.BODY))
        }
        return builder.f()
    }
}
