/*
 * Builds OkHttp clients with shared 60-second timeouts and interceptors registered per category
 * string, and holds a persistent cookie store. Callers register interceptors through the add
 * methods into one map keyed by Type constants. Each client factory reads that map when it runs,
 * so a client gets only the interceptors added before it was built. In debug builds a logging
 * interceptor is appended after the registered ones.
 */
package com.bratetia.module.common.network

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.bratetia.library.network.okhttp.cookie.store.JavaNetPersistentCookieStore
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.net.CookieStore
import java.net.URI
import java.util.concurrent.TimeUnit

object DGOkHttpManager {

    const val HEADER_X_REQUEST_ID = "X-Request-ID"
    /**
     * Timeouts are in milliseconds and are shared by both client factories.
     */
    private const val CONNECT_TIMEOUT = 60_000L
    private const val READ_TIMEOUT = 60_000L
    private const val WRITE_TIMEOUT = 60_000L
    /**
     * Keys are Type constants. A key can map to an empty list, because addInterceptor creates the
     * entry even when it is given no interceptors.
     */
    private val mInterceptorMap = HashMap<String, MutableList<Interceptor>>()
    private val mCertificateIgnoreList: MutableList<String> = ArrayList()

    /**
     * The store is created on first access, so nothing backs it until a cookie method or external
     * caller touches it.
     */
    val javaNetCookieStore: CookieStore by lazy {
        JavaNetPersistentCookieStore(
            Utils.getApp()
        )
    }

    fun addAppInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.APP, *interceptors)
    }

    fun addBridgeInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.BRIDGE, *interceptors)
    }

    /**
     * ALL interceptors go into every client that createOkHttpClient and createCertificateIgnore
     * build, after any category-specific ones.
     */
    fun addGlobalInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.ALL, *interceptors)
    }

    fun addInterceptor(@Type type: String, vararg interceptors: Interceptor) {
        // getOrPut registers the key before the emptiness check. For example,
        // addInterceptor(Type.APP) with no arguments leaves APP mapped to an empty list.
        val interceptorList = mInterceptorMap.getOrPut(type) { ArrayList() }
        if (interceptors.isNotEmpty()) {
            interceptorList.addAll(interceptors)
        }
    }

    fun appOkHttpClient(): OkHttpClient {
        return createOkHttpClient(Type.APP)
    }

    fun bridgeOkHttpClient(): OkHttpClient {
        return createOkHttpClient(Type.BRIDGE)
    }

    /**
     * When the category exists, the stored list itself is returned, so changes to it reach clients
     * built later. For an unknown category, a fresh list is returned and changes to it are not
     * kept.
     */
    fun getInterceptorList(@Type type: String): MutableList<Interceptor> {
        return mInterceptorMap[type] ?: ArrayList()
    }

    fun removeAllCookie() {
        javaNetCookieStore.removeAll()
    }

    /**
     * A null or empty domain clears every cookie. Otherwise the string must parse as a URI, and
     * URI.create throws IllegalArgumentException if it does not.
     */
    fun removeCookie(domain: String? = null) {
        if (domain.isNullOrEmpty()) {
            removeAllCookie()
        } else {
            val uri = URI.create(domain)
            // Only cookies that the store returns for this URI are removed, one at a time.
            val cookies = javaNetCookieStore[uri]
            cookies.forEach { javaNetCookieStore.remove(uri, it) }
        }
    }

    /**
     * A null URI does nothing here, unlike removeCookie(domain), where null clears everything.
     */
    fun removeCookie(uri: URI?) {
        uri?.let {
            val cookies = javaNetCookieStore[it]
            cookies.forEach { cookie -> javaNetCookieStore.remove(it, cookie) }
        }
    }

    /**
     * Interceptors are added in this order: the given type's list, then the ALL list, then the
     * debug logger. OkHttp runs application interceptors in the order they were added.
     */
    fun createOkHttpClient(@Type type: String): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)

        mInterceptorMap[type]?.apply {
            if (this.isNotEmpty()) {
                forEach { builder.addInterceptor(it) }
            }
        }

        mInterceptorMap[Type.ALL]?.apply {
            if (this.isNotEmpty()) {
                forEach { builder.addInterceptor(it) }
            }
        }

        if (AppUtils.isAppDebug()) {
            //忽略域名验证做debug 日志查看
            builder.hostnameVerifier { hostname, session -> true }
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // Bridge traffic is logged at HEADERS level only, while every other type logs
                    // full bodies.
                    val level = if (type == Type.BRIDGE) {
                        HttpLoggingInterceptor.Level.HEADERS
                    } else {
                        HttpLoggingInterceptor.Level.BODY
                    }
                    setLevel(level)
                })
        }
        return builder.build()
    }

    /**
     * With SOURCE retention, the annotation only marks which String parameters expect these
     * constants and is absent at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val APP = "APP"
            const val BRIDGE = "BRIDGE"
            const val ALL = "ALL"
            /**
             * This constant is not used as an interceptor key. DGRetrofitClient uses it as the
             * cache key for the Retrofit built on createCertificateIgnore.
             */
            const val IGNORE_VERIFIER = "IGNORE_VERIFIER"
        }
    }

    /**
     * Unlike createOkHttpClient, this adds only the ALL interceptors and none registered per
     * category. In debug builds it always logs full bodies.
     */
    fun createCertificateIgnore(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            // Socket factory, trust manager and hostname verifier come from SSLSocketClient
            .sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getX509TrustManager())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
        mInterceptorMap[Type.ALL]?.apply {
            if (this.isNotEmpty()) {
                forEach { builder.addInterceptor(it) }
            }
        }
        if (AppUtils.isAppDebug()) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return builder.build()
    }
}
