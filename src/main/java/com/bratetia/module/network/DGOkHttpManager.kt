/*
 * Keeps interceptors grouped by type and builds OkHttpClients with 60-second timeouts. Each client
 * gets its own type's interceptors, then the ALL ones, then a body-logging interceptor when
 * e.u.a.z() returns true. Interceptors must be registered before a client is built, because the
 * builder copies the lists at build time. The object also holds one shared cookie store and offers
 * removal by URL string, by URI, or of all cookies.
 */
package com.bratetia.module.network

import androidx.annotation.StringDef

import com.bratetia.library.base.FrameworkFacade

import lib.app.common.net.http.cookie.store.AppCookieStore

import java.net.CookieStore
import java.net.URI
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * @Description: OkHttpClient管理类，按类型（ALL / BRIDGE / APP）管理拦截器并创建 okhttpclient
 */
object DGOkHttpManager {
    /** 单位毫秒 */
    private const val CONNECT_TIMEOUT = 60_000L
    private const val READ_TIMEOUT = 60_000L
    private const val WRITE_TIMEOUT = 60_000L

    /**
     * Limits string parameters to these constants; the check applies to source code only.
     */
    @StringDef(
        Type.ALL,
        Type.BRIDGE,
        Type.APP,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            /**
             * 全局拦截器
             */
            const val ALL = "ALL"

            /**
             * 来源于Bridge的网络请求
             */
            const val BRIDGE = "BRIDGE"

            /**
             * APP内部请求
             */
            const val APP = "APP"
        }
    }

    /**
     * Not synchronized. Each type's list is created on first registration and only grows.
     */
    private val mInterceptorMap: MutableMap<String, MutableList<Interceptor>> by lazy {
        mutableMapOf<String, MutableList<Interceptor>>()
    }

    fun addGlobalInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.ALL, *interceptors)
    }

    fun addAppInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.APP, *interceptors)
    }

    fun addBridgeInterceptor(vararg interceptors: Interceptor) {
        addInterceptor(Type.BRIDGE, *interceptors)
    }

    /**
     * Creates the type's list even when no interceptors are passed, so getInterceptorList then
     * returns that stored list.
     */
    fun addInterceptor(type: String, vararg interceptors: Interceptor) {
        mInterceptorMap.let {
            var list = it[type]
            if (list == null) {
                list = mutableListOf()
                it[type] = list
            }
            if (interceptors.isNotEmpty()) {
                list.addAll(interceptors.toList())
            }
        }
    }

    /**
     * An unknown type gets a new empty list that is not stored in the map.
     */
    fun getInterceptorList(type: String): List<Interceptor> {
        return mInterceptorMap[type] ?: mutableListOf()
    }

    /**
     * Built when this object is first used, reading the app context from FrameworkFacade at that
     * moment.
     */
    val javaNetCookieStore: CookieStore = AppCookieStore(FrameworkFacade.getAppEnv().getContext())

    fun appOkHttpClient() = createOkHttpClient(Type.APP)

    fun bridgeOkHttpClient() = createOkHttpClient(Type.BRIDGE)

    fun createOkHttpClient(type: String): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
        // Type-specific interceptors are added before the ALL ones, so they run first. For
        // example, APP [a] and ALL [g] run in the order a, g.
        mInterceptorMap[type]?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    builder.addInterceptor(it)
                }
            }
        }
        mInterceptorMap[Type.ALL]?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    builder.addInterceptor(it)
                }
            }
        }
        // Logging is added last, so it sees each request after every other interceptor has changed
        // it.
        if (e.u.a.z()) builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        return builder.build()
    }

    /**
     * 删除指定Url的所有Cookie
     */
    fun removeCookie(url: String? = null) {
        // A null or empty url clears every cookie, not none.
        if (url.isNullOrEmpty()) {
            this.removeAllCookie()
        } else {
            // URI.create throws IllegalArgumentException for a malformed url.
            URI.create(url).let { uri ->
                // java.net.CookieStore
                this.javaNetCookieStore.get(uri).forEach {
                    this.javaNetCookieStore.remove(uri, it)
                }
            }
        }
    }

    /**
     * 删除指定Url的所有Cookie
     */
    fun removeCookie(uri: URI?) {
        // A null uri does nothing, unlike the String overload, which clears everything.
        uri?.let { target ->
            this.javaNetCookieStore.get(target).forEach {
                this.javaNetCookieStore.remove(target, it)
            }
        }
    }

    /**
     * 删除所有Cookie
     */
    fun removeAllCookie() {
        this.javaNetCookieStore.removeAll()
    }
}
