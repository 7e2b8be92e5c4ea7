/*
 * Chooses a health-data provider among implementations of IDGHealthData that ServiceLoader finds,
 * and routes auth and step requests to it. init must run first, because before it both lookups are
 * empty and every request fails with code 10004. A caller either names a provider by funcName or
 * leaves the name empty to get the highest-priority provider that reports support.
 */
package com.bratetia.library.health

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bratetia.library.health.log.Logger
import java.util.ServiceLoader

object DGHealthDataManager {

    /**
     * Keyed by funcName; if two providers share a name, the one loaded later replaces the earlier
     * one.
     */
    private val providers = mutableMapOf<String, IDGHealthData>()
    private var autoSelectProvider: IDGHealthData? = null

    @JvmStatic
    fun init() {
        // Both are reset, so calling init again rebuilds the selection instead of merging with the
        // old one.
        providers.clear()
        autoSelectProvider = null
        ServiceLoader.load(IDGHealthData::class.java).forEach {
            val providerName = it.funcName()
            providers[providerName] = it
            // Only supported providers can be auto-selected. A provider replaces the current pick
            // only on strictly greater priority, so with priorities 1, 3, 3 the first provider
            // with 3 wins.
            if (it.support()) {
                autoSelectProvider?.run {
                    if (priority() < it.priority()) {
                        autoSelectProvider = it
                    }
                } ?: run {
                    autoSelectProvider = it
                }
            }
        }
    }

    /**
     * An explicit name is looked up as is, with no fallback to the auto pick, and may return a
     * provider whose support() is false.
     */
    private fun getPlatform(funcName: String?): IDGHealthData? {
        if (funcName.isNullOrEmpty()) {
            return autoSelectProvider
        }
        return providers[funcName]
    }

    fun requestHealthDataAuth(
        funcName: String? = null,
        context: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        getPlatform(funcName)?.run {
            requestHealthDataAuth(context, callback)
        } ?: run {
            callbackNotSupport(callback)
        }
    }

    fun cancelHealthDataAuth(
        funcName: String? = null,
        context: FragmentActivity,
        callback: IHealthResultListener<Boolean>
    ) {
        getPlatform(funcName)?.run {
            cancelHealthDataAuth(context, callback)
        } ?: run {
            callbackNotSupport(callback)
        }
    }

    fun getTodayHealthStep(
        funcName: String?,
        context: Context,
        callback: IHealthResultListener<DGStep>
    ) {
        getPlatform(funcName)?.run {
            getTodayHealthStep(context, callback)
        } ?: run {
            callbackNotSupport(callback)
        }
    }

    /**
     * Auth and step requests share this failure, with code 10004 and the same step message.
     */
    private fun callbackNotSupport(callback: IHealthResultListener<*>) {
        Logger.get().log("DGHealthCore", "暂不支持获取健康步数，检查是否已引入对应平台SDK或是否已初始化")
        callback.onFailed(10004, "暂不支持获取健康步数")
    }
}
