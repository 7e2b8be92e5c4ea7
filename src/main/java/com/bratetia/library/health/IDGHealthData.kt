/*
 * Contract that each health-data provider implements so DGHealthDataManager can find it through
 * ServiceLoader and rank it by support() and priority().
 */
package com.bratetia.library.health

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.health.log.Logger

interface IDGHealthData {

    /**
     * 是否支持功能
     */
    fun support(): Boolean

    /**
     * 功能名
     */
    fun funcName(): String

    /**
     * 优先级，数字越大，优先级越高
     */
    fun priority(): Int

    /**
     * 请求获取健康数据授权
     */
    fun requestHealthDataAuth(
        activity: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        // Default reports success at once without asking the user, for providers that need no
        // authorization.
        Logger.get().log("DGHealthCore", "requestHealthDataAuth")
        callback.onSuccess(true)
    }

    /**
     * 取消健康数据授权
     */
    fun cancelHealthDataAuth(
        activity: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        // Like the request default, this reports success without revoking anything.
        Logger.get().log("DGHealthCore", "cancelHealthDataAuth")
        callback.onSuccess(true)
    }

    /**
     * 获取当天的科学计步步数
     */
    fun getTodayHealthStep(context: Context, callback: IHealthResultListener<DGStep>)

}
