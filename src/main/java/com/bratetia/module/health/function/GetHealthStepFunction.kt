/*
 * Answers the getHealthStep JS call with today's step count from DGHealthDataManager. run forwards
 * to fetchTodayStep, which resolves the hosting FragmentActivity, reads the platform name from the
 * JS param and registers a HealthStepListener. That listener later sends either the steps or an
 * error code to the JS callback.
 */
package com.bratetia.module.health.function

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.health.DGHealthDataManager
import com.bratetia.library.health.DGStep
import com.bratetia.library.health.IHealthResultListener

import org.json.JSONObject

/**
 * @description 查询当日健康步数
 */
class GetHealthStepFunction : JSFunctionBase<JSONObject>() {
    override fun funcName(): String {
        return "getHealthStep"
    }

    @ExecuteThread(thread = 0)
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        fetchTodayStep(source, param, callback)
    }

    fun fetchTodayStep(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        // The cast below throws when the context does not resolve to a FragmentActivity.
        val activity = ActivityUtils.getActivityByContext(source.context())
        DGHealthDataManager.getTodayHealthStep(
            PlatformNameReader.instance.readPlatformName(
                param
            ),
            activity as FragmentActivity, HealthStepListener(callback)
        )
    }

    private class HealthStepListener constructor(private val callback: IJSFunctionCallback) :
        IHealthResultListener<DGStep> {
        override fun onSuccess(result: DGStep) {
            // JS receives a single-key map, so a DGStep with 4321 steps becomes {"steps": 4321}.
            val json = mapOf(
                "steps" to result.steps
            )
            callback.onSuccess(json)
        }

        override fun onFailed(code: Int, msg: String?) {
            // Only code 10004 is rewritten to FUNCTION_NOT_EXISTS's code, and the manager's
            // message is kept. Every other code passes through unchanged.
            if (code == 10004) {
                callback.onFail(HealthErrorCode.FUNCTION_NOT_EXISTS.errCode, msg)
            } else {
                callback.onFail(code, msg)
            }
        }

        override fun onCancel() {
            callback.onFail(HealthErrorCode.USER_CANCEL.errCode, HealthErrorCode.USER_CANCEL.errMsg)
        }
    }
}
