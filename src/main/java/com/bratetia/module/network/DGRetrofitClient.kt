/*
 * Builds and caches Retrofit instances in one shared map: two lazy ones for the app and bridge
 * base URLs, and one per base URL through build. All of them share the same adapter and converter
 * setup, so each endpoint reuses a single instance.
 */
package com.bratetia.module.network

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigService
import com.bratetia.module.network.biz.BizLiveDataCallAdapterFactory
import com.bratetia.module.network.biz.BizLiveDataConverterFactory
import com.bratetia.module.network.retrofit.global.LiveDataCallAdapterFactory
import com.bratetia.module.network.retrofit.global.LiveDataConverterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DGRetrofitClient {

    /**
     * app接口请求Retrofit实例
     */
    val appRetrofit: Retrofit by lazy {
        // The lazy body runs on first access, after the object is initialised, so the map declared
        // below already exists here.
        var appClient = mRetrofitClients["APP"]
        if (appClient == null) {
            val appBaseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java)
                .appEnvironmentConfig.appBaseUrl
            // Retrofit asks call adapter factories in the order added, so the Biz adapter is
            // reached only when LiveDataCallAdapterFactory declines. Gson accepts any type, so it
            // must stay the last converter or it would shadow the ones before it.
            appClient = Retrofit.Builder()
                .baseUrl(appBaseUrl)
                .callFactory(DGOkHttpManager.appOkHttpClient())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(LiveDataConverterFactory.create())
                .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                .addConverterFactory(BizLiveDataConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            mRetrofitClients["APP"] = appClient
        }
        appClient
    }

    /**
     * bridge接口请求Retrofit实例
     */
    val bridgeRetrofit: Retrofit by lazy {
        var bridgeClient = mRetrofitClients["BRIDGE"]
        if (bridgeClient == null) {
            // Bridge requests use the web base URL and their own OkHttp client.
            val appBaseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java)
                .appEnvironmentConfig.webBaseUrl
            bridgeClient = Retrofit.Builder()
                .baseUrl(appBaseUrl)
                .callFactory(DGOkHttpManager.bridgeOkHttpClient())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(LiveDataConverterFactory.create())
                .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                .addConverterFactory(BizLiveDataConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            mRetrofitClients["BRIDGE"] = bridgeClient
        }
        bridgeClient
    }

    private val mRetrofitClients = mutableMapOf<String, Retrofit>()

    /**
     * The cache key is the exact baseUrl string: a second call with the same string returns the
     * cached instance, while another spelling of the same host builds a new one.
     */
    fun build(baseUrl: String): Retrofit {
        var client = mRetrofitClients[baseUrl]
        if (client == null) {
            // baseUrl throws IllegalArgumentException for an unparsable URL or one whose path does
            // not end in a slash, and nothing is cached in that case.
            client = Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(DGOkHttpManager.createOkHttpClient(baseUrl))
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(LiveDataConverterFactory.create())
                .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                .addConverterFactory(BizLiveDataConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            mRetrofitClients[baseUrl] = client
        }
        return client
    }
}
