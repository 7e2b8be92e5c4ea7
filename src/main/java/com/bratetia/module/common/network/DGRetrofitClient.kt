package com.bratetia.module.common.network

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.common.impl.AppConfig
import com.bratetia.module.common.impl.DGBridgeConfig
import com.bratetia.module.common.network.biz.BizLiveDataCallAdapterFactory
import com.bratetia.module.common.network.biz.BizLiveDataConverterFactory
import com.bratetia.module.common.network.retrofit.global.LiveDataCallAdapterFactory
import com.bratetia.module.common.network.retrofit.global.LiveDataConverterFactory
import com.bratetia.module.common.util.OrgJsonAdapter
import com.google.gson.GsonBuilder
import org.json.JSONArray
import org.json.JSONObject
import so.v_2

object DGRetrofitClient {

    const val DEF_BASE_URL = "https://localhost/"

    private val mRetrofitClients = mutableMapOf<String, v_2>()

    val appRetrofit: v_2 by lazy {
        val baseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().appBaseUrl
            ?: AppConfig.holder.getInstanceLazy().getAppBaseUrl()
            ?: ""
        mRetrofitClients[DGOkHttpManager.Type.APP] ?: v_2.b_2()
            .d(if (baseUrl.isEmpty()) DEF_BASE_URL else baseUrl)
            .h(DGOkHttpManager.appOkHttpClient())
            .a(LiveDataCallAdapterFactory.create())
            .b(LiveDataConverterFactory.create())
            .a(BizLiveDataCallAdapterFactory.create())
            .b(BizLiveDataConverterFactory.create())
            .b(
                to.a_2
                    .b(
                        GsonBuilder()
                            .registerTypeAdapter(JSONObject::class.java, OrgJsonAdapter.JSONObjectAdapter())
                            .registerTypeAdapter(JSONArray::class.java, OrgJsonAdapter.JSONArrayAdapter())
                            .serializeNulls()
                            .create()
                    )
            )
            .f().also { mRetrofitClients[DGOkHttpManager.Type.APP] = it }
    }

    @Deprecated("")
    val bridgeRetrofit: v_2 by lazy {
        val webBaseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().webBaseUrl
            ?: DGBridgeConfig.getWebBaseUrl() ?: ""
        mRetrofitClients.getOrPut(DGOkHttpManager.Type.BRIDGE) {
            v_2.b_2()
                .d(
                     if (webBaseUrl.isEmpty()) DEF_BASE_URL else webBaseUrl
                )
                .h(DGOkHttpManager.bridgeOkHttpClient())
                .a(LiveDataCallAdapterFactory.create())
                .b(LiveDataConverterFactory.create())
                .a(BizLiveDataCallAdapterFactory.create())
                .b(BizLiveDataConverterFactory.create())
                .b(to.a_2.a())
                .f()
        }
    }

    val ignoreVerifierRetrofit: v_2 by lazy {
        val baseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().appBaseUrl
            ?: AppConfig.holder.getInstanceLazy().getAppBaseUrl()
            ?: ""
        mRetrofitClients.getOrPut(DGOkHttpManager.Type.IGNORE_VERIFIER) {
            v_2.b_2()
                .d(
                    if (baseUrl.isEmpty()) DEF_BASE_URL else baseUrl
                )
                .h(DGOkHttpManager.createCertificateIgnore())
                .a(LiveDataCallAdapterFactory.create())
                .b(LiveDataConverterFactory.create())
                .a(BizLiveDataCallAdapterFactory.create())
                .b(BizLiveDataConverterFactory.create())
                .b(to.a_2.a())
                .f()
        }
    }

}
