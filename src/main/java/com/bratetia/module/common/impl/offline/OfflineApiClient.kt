package com.bratetia.module.common.impl.offline

import com.bratetia.module.common.impl.AppConfig
import com.bratetia.module.common.network.DGRetrofitClient
import com.bratetia.module.common.network.biz.BizCallback

class OfflineApiClient {

    private val apiService: OfflineAppApi by lazy {
        DGRetrofitClient.getAppRetrofit()
            .create(OfflineAppApi::class.java)
    }

    fun fetchPreinstalled(callback: BizCallback<OfflineAppList>) {
        val url = AppConfig.instance.h5PkgListAPI
        if (url == null) {
            return
        }
        apiService.queryAppsByStrategy(url, "preinstalled").enqueue(callback)
    }

    fun fetchByAppId(
        appId: String,
        version: String?,
        channel: String?,
        platform: String?,
        callback: BizCallback<OfflineAppInfo>,
    ) {
        val url = AppConfig.instance.h5PkgByIdAPI
        if (url == null) {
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
        val url = AppConfig.instance.h5PkgByUrlAPI
        if (url == null) {
            return
        }
        apiService.queryUpdateInfoByUrl(url, pageUrl, appId, platform, env, channel).enqueue(callback)
    }
}
