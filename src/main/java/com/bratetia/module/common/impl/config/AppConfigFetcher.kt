/*
 * Requests app configuration from the endpoint named in the environment config and hands the
 * asynchronous Retrofit response to the caller's BizCallback. With no configured URL, nothing is
 * requested.
 */
package com.bratetia.module.common.impl.config

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.common.network.DGRetrofitClient
import com.bratetia.module.common.network.biz.BizCallback
import com.google.gson.JsonObject

class AppConfigFetcher {

    /**
     * Built on first use from the shared app Retrofit instance, so each fetcher creates the client
     * once.
     */
    private val appConfigService: ConfigApi by lazy {
        DGRetrofitClient
            .appRetrofit
            .create(ConfigApi::class.java)
    }

    fun fetchConfig(configKey: String?, callback: BizCallback<JsonObject>) {
        val url = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().configAPI
        if (url == null) {
            return
        }
        try {
            // A null or empty key selects the keyless request overload instead of sending an empty
            // key.
            if (configKey.isNullOrEmpty()) {
                appConfigService.fetchConfig(url).enqueue(callback)
            } else {
                appConfigService.fetchConfig(url, configKey).enqueue(callback)
            }
        } catch (e: Exception) {
        }
    }
}
