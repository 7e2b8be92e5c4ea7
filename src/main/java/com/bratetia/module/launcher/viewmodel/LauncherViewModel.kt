/*
 * Decides whether a launch screen config should be published through LiveData. loadLauncher posts
 * the bean only when the current time falls within its date window and its countdown is at least
 * 1, and otherwise posts null.
 */
package com.bratetia.module.launcher.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bratetia.library.base.BaseViewModel
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.model.config.LauncherConfigBean
import com.bratetia.module.api.service.IDGConfigService

class LauncherViewModel :
    BaseViewModel() {
    val launcherConfigBeanLiveData = MutableLiveData<LauncherConfigBean?>()

    fun loadLauncher() {
        val launcherConfigBean = DGServiceManager.get(IDGConfigService::class.java)?.getLauncherConfigBean()
        if (launcherConfigBean == null) {
            // A missing service or bean also yields null, so observers get a value on every call.
            launcherConfigBeanLiveData.postValue(null)
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        DGLog.d(
            "------>时间, 开始%s, 结束:%s",
            currentTimeMillis - launcherConfigBean.startDate,
            currentTimeMillis - launcherConfigBean.endDate
        )
        // The range is inclusive: with startDate 1000, endDate 2000 and countdown 3, a time of
        // 2000 posts the bean, while a time of 2001 or a countdown of 0 posts null.
        if (currentTimeMillis in launcherConfigBean.startDate..launcherConfigBean.endDate && launcherConfigBean.countdown >= 1) {
            DGLog.d("---->展示启动页")
            launcherConfigBeanLiveData.postValue(launcherConfigBean)
        } else {
            DGLog.d("---->不在有效期内")
            launcherConfigBeanLiveData.postValue(null)
        }
    }
}
