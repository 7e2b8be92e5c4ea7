/*
 * Sets up crash reporting when the module is created. A Bugly provider is registered with
 * DGCrashManager, and a DGUserStrategy is filled with the crash log path and app and device
 * details. Crash handling is then initialised with that strategy. The crash path sits under a log
 * directory in the app's internal data path.
 */
package com.bratetia.module.crash

import android.app.Application
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.bratetia.library.crash.DGCrashManager
import com.bratetia.library.crash.DGUserStrategy
import com.bratetia.library.crash.bugly.BuglyCrashImpl
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGSystemService
import com.bratetia.module.base.BaseModuleProvider
import java.io.File
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils

@ModuleAppAnno
class DGCrashModuleProvider : BaseModuleProvider() {

  /**
   * 获取日志存放的根路径
   */
  private fun getRootLogPath(): String {
    // For an internal data path of <data>, this gives <data>/log, which is created if missing.
    // getCrashPath then returns <data>/log/crash, a directory this code does not create.
    val path = PathUtils.getInternalAppDataPath() + File.separator + "log"
    DGLog.i("create root log dir result = ${FileUtils.createOrExistsDir(path)}")
    return path
  }

  /**
   * 获取crash日志存放的根路径
   */
  fun getCrashPath(): String {
    return """${getRootLogPath()}${File.separator}crash"""
  }

  override fun onCreate(app: Application) {
    super.onCreate(app)
    DGLog.i("DGCrash onCreate init crash handler")
    DGCrashManager.getInstance().addCrashProvider(BuglyCrashImpl())
    DGLog.i("user strategy start")
    val strategy = DGUserStrategy()
    // The strategy fields are set only when IDGSystemService is registered; otherwise initCrash
    // receives the strategy with its default values.
    DGServiceManager.get(IDGSystemService::class.java)?.apply {
      strategy.crashPath = getCrashPath()          // 本地日志文件存储路径
      strategy.appChannel = installChannel()       // app渠道号
      strategy.appPackage = AppUtils.getAppPackageName()  // app包名
      strategy.appVersion = AppUtils.getAppVersionName()          // app版本
      strategy.deviceId = DeviceUtils.getUniqueDeviceId()    // 设备唯一标识
      strategy.deviceModel = Build.MODEL
    }
    DGLog.i("user strategy $strategy")
    DGCrashManager.getInstance().initCrash(app, strategy, "YOUR_BUGLY_APP_ID")
  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
