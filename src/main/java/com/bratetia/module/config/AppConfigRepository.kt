/*
 * Fetches the global app config through a Retrofit service that is built lazily on first use, and
 * delivers the asynchronous result to the caller's BizCallback.
 */
package com.bratetia.module.config

import com.bratetia.module.api.model.config.AppGlobalConfigBean
import com.bratetia.module.common.network.DGRetrofitClient
import com.bratetia.module.common.network.biz.BizCallback

class AppConfigRepository {

    val appConfigService by lazy {
        DGRetrofitClient.appRetrofit.create(
            AppConfigService::class.java
        )
    }

    /**
     * A null or empty appId uses the endpoint without parameters; any other value goes to the
     * overload that takes it.
     */
    fun getAppConfig(appId: String? = null, callback: BizCallback<AppGlobalConfigBean>) {
        if (appId.isNullOrEmpty()) {
            appConfigService.getAppConfig().enqueue(callback)
        } else {
            appConfigService.getAppConfig(appId).enqueue(callback)
        }
    }
}
