/*
 * Fetches the list of preinstalled offline packages in the background and limits how often that
 * fetch runs. At init, a one-shot IO task is scheduled after the refresh interval and calls
 * preLoadAppList. Every call checks the time of the last attempt, held in mLastRefreshTime, before
 * fetching. Results go to PreloadAppListCallback.
 */
package com.bratetia.module.common.impl.service

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.support.AutoInitializer
import com.bratetia.module.common.impl.AppConfig
import com.bratetia.module.common.impl.offline.OfflineApiClient
import com.bratetia.module.common.impl.offline.OfflinePreloader
import java.util.concurrent.TimeUnit

@ServiceAnno(OfflinePreloader::class, autoInit = true)
class DGOfflineServiceImpl : OfflinePreloader, AutoInitializer {

    private val mOfflineRepository: OfflineApiClient by lazy { OfflineApiClient() }

    private var mLastRefreshTime: Long = 0

    override fun init(context: Context) {
        // The delay is h5PkgRefreshInterval in milliseconds. The task has no result, and its
        // success callback does nothing.
        ThreadUtils.executeByIoWithDelay(object : ThreadUtils.SimpleTask<Void>() {
            override fun doInBackground(): Void? {
                preLoadAppList()
                return null
            }

            override fun onSuccess(result: Void?) {

            }
        }, AppConfig.getInstance().h5PkgRefreshInterval, TimeUnit.MILLISECONDS)
    }

    /**
     * The window is max(retry, refresh). For example, with retry 60000 and refresh 30000, a call
     * 40000 ms after the last attempt is skipped. The first call always passes, because the last
     * time starts at 0.
     */
    override fun preLoadAppList() {
        // 控制刷新频率
        if (AppConfig.getInstance().h5PkgRetryInterval.coerceAtLeast(
                AppConfig.getInstance().h5PkgRefreshInterval
            ) > (System.currentTimeMillis() - mLastRefreshTime)
        ) {
            DGLog.d("预安装离线包控制刷新频率，忽略配置检查")
            return
        }
        // The timestamp is set before the fetch, so a failed fetch still blocks new attempts until
        // the window has passed.
        mLastRefreshTime = System.currentTimeMillis()

        mOfflineRepository.fetchPreinstalled((PreloadAppListCallback()))
    }
}
