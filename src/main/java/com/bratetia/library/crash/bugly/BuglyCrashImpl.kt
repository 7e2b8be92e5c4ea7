/*
 * Crash reporting backed by Bugly's CrashReport. initCrash copies the library's DGUserStrategy
 * into a CrashReport.UserStrategy and starts the reporter with the app id. The other methods
 * forward straight to CrashReport's static calls, and setUserStrategy passes the application
 * context rather than the caller's.
 */
package com.bratetia.library.crash.bugly

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.crash.DGUserStrategy
import com.bratetia.library.crash.IDGCrash
import com.tencent.bugly.crashreport.CrashReport

internal class BuglyCrashImpl : IDGCrash {

    override fun initCrash(context: Context, strategy: DGUserStrategy?, appId: String) {

        // A null strategy gives a null wrapStrategy, so Bugly starts with its own defaults.
        val wrapStrategy = strategy?.let {
            CrashReport.UserStrategy(context).apply {
                it.deviceId?.run {
                    // Null or blank values are skipped, so they never override what Bugly detects
                    // itself; the same check repeats for each field below.
                    if (!isBlank()) {
                        setDeviceID(it.deviceId)
                    }
                }
                it.deviceModel?.run {
                    if (!isBlank()) {
                        setDeviceModel(it.deviceModel)
                    }
                }
                it.appChannel?.run {
                    if (!isBlank()) {
                        setAppChannel(it.appChannel)
                    }
                }
                it.appPackage?.run {
                    if (!isBlank()) {
                        setAppPackageName(it.appPackage)
                    }
                }
                it.appVersion?.run {
                    if (!isBlank()) {
                        setAppVersion(it.appVersion)
                    }
                }
            }
        }

        // The debug flag comes from whether the app build is debuggable.
        CrashReport.initCrashReport(
            context, appId,
            AppUtils.isAppDebug(), wrapStrategy
        )
    }

    override fun setUserStrategy(context: Context, dgUserStrategy: DGUserStrategy) {
        val appContext = context.applicationContext

        // Unlike initCrash, only null values are skipped here, so blank strings are still
        // forwarded.
        dgUserStrategy.deviceId?.run {
            CrashReport.setDeviceId(appContext, this)
        }
        dgUserStrategy.deviceModel?.run {
            CrashReport.setDeviceModel(appContext, this)
        }
        dgUserStrategy.appChannel?.run {
            CrashReport.setAppChannel(appContext, this)
        }
        dgUserStrategy.appPackage?.run {
            CrashReport.setAppPackage(appContext, this)

        }
        // appVersion has no null check and is passed on as it is.
        CrashReport.setAppVersion(
            appContext, dgUserStrategy.appVersion
        )
    }

    override fun postCatchException(e: Throwable?) {
        // A null throwable is ignored and nothing is reported.
        e?.run {
            CrashReport.postCatchedException(e)
        }
    }

    override fun testCrash() {
        CrashReport.testJavaCrash()
    }

}
