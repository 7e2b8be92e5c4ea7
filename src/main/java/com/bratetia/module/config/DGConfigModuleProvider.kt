/*
 * Schedules a delayed integrity check when the main process starts. If ZeusHelper.zeus returns
 * false for the application, the signature and a failure message are logged and the app exits.
 */
package com.bratetia.module.config

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.library.zeus.ZeusHelper
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGConfigModuleProvider : BaseModuleProvider() {
    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        StringBuilder().append("----->zeus").append(ZeusHelper.getSignature(app))
        // The check runs later on DGTaskExecutor with 3000 passed as the delay, not inside
        // onMainProcessCreate itself.
        DGTaskExecutor.scheduleTask(3000) {
            if (!ZeusHelper.zeus(app)) {
                DGLog.i(ZeusHelper.getSignature(app))
                DGLog.i("安全检测不通过，退出App")
                AppUtils.exitApp()
            }
        }
    }

    override fun onDestroy() {

    }
}
