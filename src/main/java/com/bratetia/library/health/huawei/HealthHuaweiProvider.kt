/*
 * Huawei health data provider plugged into BaseHealthData; it reports support by device
 * manufacturer, a priority of 2 and the name hwHealth. Authorization runs through
 * HealthAuthFragment, and AuthResultListener turns its String result into a Boolean. Cancelling
 * authorization uses the consents controller task, and reading today's steps is handed off to
 * HuaweiStepReader.
 */
package com.bratetia.library.health.huawei

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.health.BaseHealthData
import com.bratetia.library.health.DGStep
import com.bratetia.library.health.IHealthResultListener
import com.bratetia.library.health.log.Logger
import com.huawei.hms.hihealth.HuaweiHiHealth
import org.json.JSONArray

class HealthHuaweiProvider : BaseHealthData() {
    private val TAG = "DGHealthHw"
    override fun support(): Boolean {
        // The match ignores case, so "HUAWEI" and "Huawei" both count.
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true)
    }

    /**
     * Reads the JSON scope array produced by HealthAuthFragment and reports success only when
     * exactly one scope was granted: ["a"] gives true, while an empty array or two scopes go to
     * onFailed with code -1. Cancellations and failures pass through unchanged.
     */
    class AuthResultListener(private val listener: IHealthResultListener<Boolean>) :
        IHealthResultListener<String> {
        override fun onSuccess(result: String) {
            val array = JSONArray(result)
            if (array.length() == 1) {
                listener.onSuccess(true)
            } else {
                listener.onFailed(-1, "未授权")
            }
        }

        override fun onCancel() {
            listener.onCancel()
        }

        override fun onFailed(code: Int, message: String?) {
            listener.onFailed(code, message)
        }
    }

    override fun requestHealthDataAuth(
        activity: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        Logger.get().log(TAG, "requestHealthDataAuth")
        HealthAuthFragment.launch(activity, AuthResultListener(callback))
    }

    override fun cancelHealthDataAuth(
        activity: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        Logger.get().log(TAG, "cancelHealthDataAuth")
        // cancelAuthorization returns a task; on success the callback receives true, and on
        // failure it receives -1 with the exception's message.
        HuaweiHiHealth.getConsentsController(activity).cancelAuthorization(true)
            .addOnSuccessListener {
                Logger.get().log(TAG, "cancelAuthorization success")
                callback.onSuccess(true)
            }
            .addOnFailureListener { exception ->
                Logger.get().log(TAG, "cancelAuthorization exception", exception)
                callback.onFailed(-1, exception.message)
            }
    }

    override fun priority(): Int {
        return 2
    }

    override fun funcName(): String {
        return "hwHealth"
    }

    override fun getTodayHealthStep(context: Context, callback: IHealthResultListener<DGStep>) {
        Logger.get().log(TAG, "getTodayHealthStep")
        HuaweiStepReader.readTodaySteps(context, callback)
    }

    // Screen size class "large" (3) or bigger
    fun isTablet(context: Context): Boolean {
        // The low four bits of screenLayout hold the size class, so the mask keeps other layout
        // flags out of the comparison.
        return (context.resources.configuration.screenLayout and 0xf) >= 3
    }
}
