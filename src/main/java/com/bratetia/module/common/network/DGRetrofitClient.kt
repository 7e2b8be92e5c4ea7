/*
 * Builds Retrofit instances on top of DGOkHttpManager's clients, one per category. Each is created
 * lazily on first access and also stored in a map keyed by the same Type strings. All three
 * register the LiveData and Biz call adapter and converter factories ahead of Gson. Because each
 * base URL is resolved once at first access, config changes after that are not picked up by an
 * existing instance.
 */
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
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DGRetrofitClient {

    /**
     * This is the fallback whenever the configured base URL resolves to an empty string. Retrofit
     * rejects a base URL that does not end in a slash.
     */
    const val DEF_BASE_URL = "https://localhost/"

    /**
     * Keyed by DGOkHttpManager.Type values. Each lazy property stores its instance here after
     * building it.
     */
    private val mRetrofitClients = mutableMapOf<String, Retrofit>()

    val appRetrofit: Retrofit by lazy {
        // The base URL comes from the config service value, then AppConfig, then an empty string.
        // For example, if both are null, the result is "" and DEF_BASE_URL is used.
        val baseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().appBaseUrl
            ?: AppConfig.getInstance().appBaseUrl
            ?: ""
        // Retrofit asks converter factories in the order they were added, so the LiveData and Biz
        // converters see each type first and Gson handles the rest. This Gson also maps org.json
        // objects and arrays and writes null fields.
        mRetrofitClients[DGOkHttpManager.Type.APP] ?: Retrofit.Builder()
            .baseUrl(if (baseUrl.isEmpty()) DEF_BASE_URL else baseUrl)
            .client(DGOkHttpManager.appOkHttpClient())
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
            .addConverterFactory(LiveDataConverterFactory.create())
            .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
            .addConverterFactory(BizLiveDataConverterFactory.create())
            .addConverterFactory(
                GsonConverterFactory
                    .create(
                        GsonBuilder()
                            .registerTypeAdapter(JSONObject::class.java, OrgJsonAdapter.JSONObjectAdapter())
                            .registerTypeAdapter(JSONArray::class.java, OrgJsonAdapter.JSONArrayAdapter())
                            .serializeNulls()
                            .create()
                    )
            )
            .build().also { mRetrofitClients[DGOkHttpManager.Type.APP] = it }
    }

    @Deprecated("")
    val bridgeRetrofit: Retrofit by lazy {
        // The web base URL is used, falling back to DGBridgeConfig and then to an empty string.
        val webBaseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().webBaseUrl
            ?: DGBridgeConfig.webBaseUrl ?: ""
        // The instance is built on the bridge client, whose debug logging shows headers only. Its
        // plain Gson has no org.json adapters and, by Gson's default, omits null fields.
        mRetrofitClients.getOrPut(DGOkHttpManager.Type.BRIDGE) {
            Retrofit.Builder()
                .baseUrl(
                     if (webBaseUrl.isEmpty()) DEF_BASE_URL else webBaseUrl
                )
                .client(DGOkHttpManager.bridgeOkHttpClient())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(LiveDataConverterFactory.create())
                .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                .addConverterFactory(BizLiveDataConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    /**
     * Base URL resolution matches appRetrofit, but the client comes from createCertificateIgnore,
     * so APP-specific interceptors are not applied.
     */
    val ignoreVerifierRetrofit: Retrofit by lazy {
        val baseUrl = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().appBaseUrl
            ?: AppConfig.getInstance().appBaseUrl
            ?: ""
        // The instance is cached under IGNORE_VERIFIER. Like the bridge instance, it uses default
        // Gson without the org.json adapters.
        mRetrofitClients.getOrPut(DGOkHttpManager.Type.IGNORE_VERIFIER) {
            Retrofit.Builder()
                .baseUrl(
                    if (baseUrl.isEmpty()) DEF_BASE_URL else baseUrl
                )
                .client(DGOkHttpManager.createCertificateIgnore())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .addConverterFactory(LiveDataConverterFactory.create())
                .addCallAdapterFactory(BizLiveDataCallAdapterFactory.create())
                .addConverterFactory(BizLiveDataConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

}
