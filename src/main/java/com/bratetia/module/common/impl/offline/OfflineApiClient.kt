/*
 * Issues offline-package queries: the preinstalled list, a lookup by app id and a lookup by page
 * URL. Each endpoint URL is read from the environment config at call time. When the URL is unset,
 * the callback receives onFailure with an IllegalStateException and no request is sent. Otherwise
 * the Retrofit call is enqueued with the caller's callback, so results arrive asynchronously.
 */
package com.bratetia.module.common.impl.offline

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.common.network.DGRetrofitClient
import com.bratetia.module.common.network.biz.BizCallback

class OfflineApiClient {

    /**
     * Created lazily from the shared app Retrofit, once per client instance.
     */
    private val apiService: OfflineAppApi by lazy {
        DGRetrofitClient.appRetrofit
            .create(OfflineAppApi::class.java)
    }

    fun fetchPreinstalled(callback: BizCallback<OfflineAppList>) {
        val url = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().h5pkgListAPI
        if (url == null) {
            callback.onFailure(null, IllegalStateException("h5pkgListAPI is not set"))
            return
        }
        // The strategy string is fixed, so this method only ever asks for the preinstalled set.
        apiService.queryAppsByStrategy(url, "preinstalled").enqueue(callback)
    }

    fun fetchByAppId(
        appId: String,
        version: String?,
        channel: String?,
        platform: String?,
        callback: BizCallback<OfflineAppInfo>,
    ) {
        val url = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().h5pkgByIdAPI
        if (url == null) {
            callback.onFailure(null, IllegalStateException("h5pkgByIdAPI is not set"))
            return
        }
        apiService.queryUpdateInfo(url, appId, version, channel, platform).enqueue(callback)
    }

    fun fetchByPageUrl(
        pageUrl: String,
        appId: String?,
        platform: String?,
        env: String?,
        channel: String?,
        callback: BizCallback<OfflineAppInfo>,
    ) {
        val url = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().h5pkgByUrlAPI
        if (url == null) {
            callback.onFailure(null, IllegalStateException("h5pkgByUrlAPI is not set"))
            return
        }
        apiService.queryUpdateInfoByUrl(url, pageUrl, appId, platform, env, channel).enqueue(callback)
    }
}
