/*
 * Provides vivo health data through the vivo health service kit. Auth requests and step reads each
 * start a coroutine on the main thread. Each first calls VivoHealthSDK.loginOrJumpToPage and stops
 * with onFailed if login does not succeed, then maps the SDK result to onSuccess, onCancel or
 * onFailed. An exception becomes onFailed with code 10005. Revoking tries the kit's permission
 * controller first and falls back to VivoHealthAuthFragment's permission page when that call
 * fails.
 */
package com.bratetia.library.health.vivo

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.health.BaseHealthData
import com.bratetia.library.health.DGStep
import com.bratetia.library.health.IHealthResultListener
import com.vivo.healthservice.kit.HealthKitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VivoHealthProvider : BaseHealthData() {

    override fun priority(): Int {
        return 0
    }

    override fun support(): Boolean {
        return Build.MANUFACTURER.startsWith("vivo", true)
    }

    override fun funcName(): String {
        return "vivoHealth"
    }

    override fun requestHealthDataAuth(
        activity: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {

        // GlobalScope ties this work to no lifecycle, and Dispatchers.Main keeps every callback on
        // the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                //调用接口前需要调用VH登录
                val loginResult = VivoHealthSDK.loginOrJumpToPage(activity)
                if (!loginResult.isSuccess) {
                    callback.onFailed(loginResult.code, loginResult.msg)
                } else {

                    val authResult = VivoHealthSDK.queryDataAuth(activity)
                    if (authResult.isSuccess) {
                        callback.onSuccess(authResult.data)
                    } else {
                        // Code 101 from the auth query is routed to onCancel rather than onFailed.
                        if (authResult.code == 101) {
                            callback.onCancel()
                        } else {
                            callback.onFailed(authResult.code, authResult.msg)
                        }
                    }
                }
            } catch (e: Exception) {
                callback.onFailed(10005, "inner error[${e.message}]")
            }
        }
    }

    override fun getTodayHealthStep(context: Context, callback: IHealthResultListener<DGStep>) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val loginResult = VivoHealthSDK.loginOrJumpToPage(context)
                if (!loginResult.isSuccess) {
                    callback.onFailed(loginResult.code, loginResult.msg)
                    // Returning early keeps the step fetch from running after a failed login.
                    return@launch
                }
                val fetchResult = VivoHealthSDK.fetchStepDelta(context)
                if (fetchResult.isSuccess) {
                    // A successful fetch with null data reports a zero-count DGStep. Data of
                    // another type makes the cast throw, which ends in the 10005 failure.
                    val step = fetchResult.data as DGStep? ?: DGStep(0, 0L, 0L, 0, 0)
                    callback.onSuccess(step)
                } else {
                    callback.onFailed(fetchResult.code, fetchResult.msg)
                }
            } catch (e: Exception) {
                callback.onFailed(10005, "inner error[${e.message}]")
            }
        }
    }

    override fun cancelHealthDataAuth(
        activity: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        // An empty list is passed to revokeDataAuth. On failure, the permission page is shown, and
        // its outcome reaches callback through RevokeResultCallback. That callback reports any
        // failure with this first call's code and message.
        HealthKitManager.getInstance(activity.applicationContext)
            .permissionController
            .revokeDataAuth(ArrayList()) { listCallResult ->
                if (listCallResult.isSuccess) {
                    // 用户撤销授权的回调
                    callback.onSuccess(true)
                } else {
                    VivoHealthAuthFragment.revokeAuth(
                        activity,
                        RevokeResultCallback(callback, listCallResult)
                    )
                }
            }
    }


}
