/*
 * Fetches the latest app version info from a server address read from the environment config,
 * through a lazily created Retrofit service, and delivers the asynchronous result to the caller's
 * BizCallback.
 */
package com.bratetia.module.common.impl.upgrade

import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.common.network.DGRetrofitClient
import com.bratetia.module.common.network.biz.BizCallback

/**
 * 应用升级检查器
 */
class AppUpgradeChecker {

    /**
     * 懒加载创建Retrofit的升级服务接口
     */
    private val upgradeService: AppUpgradeApi by lazy {
        DGRetrofitClient.appRetrofit.create(AppUpgradeApi::class.java)
    }

    /**
     * 请求服务端最新版本信息，结果通过callback回调
     */
    fun checkUpgrade(callback: BizCallback<AppVersionBean>) {
        // Exceptions from the config lookup or the enqueue call are swallowed, and an empty
        // address returns early; either way the callback never fires.
        runCatching {
            // 从应用环境配置中获取版本接口地址
            val serviceUrl: String? = DGServiceManager.requiredGet(IDGConfigService::class.java).getAppEnvironmentConfig().versionAPI
            if (serviceUrl.isNullOrEmpty()) {
                return
            }
            // 调用API检查升级
            upgradeService.checkAppVersion(serviceUrl).enqueue(callback)
        }
    }
}
