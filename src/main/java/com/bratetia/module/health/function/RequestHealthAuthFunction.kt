/*
 * Handles the requestHealthAuth JS call by asking DGHealthDataManager for health-data
 * authorization on the hosting FragmentActivity. The platform name is read from the JS param. The
 * answer comes back asynchronously through RequestAuthListener, which passes success, failure
 * codes and cancellation to the JS callback.
 */
package com.bratetia.module.health.function

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.health.DGHealthDataManager
import com.bratetia.library.health.IHealthResultListener

import org.json.JSONObject

/**
 * @description 申请健康授权
 */
class RequestHealthAuthFunction : JSFunctionBase<JSONObject>() {
    override fun funcName(): String {
        return "requestHealthAuth"
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // The cast below throws if the context does not resolve to a FragmentActivity, so the
        // manager is never reached.
        val activity = ActivityUtils.getActivityByContext(source.context())
        DGHealthDataManager.requestHealthDataAuth(
            PlatformNameReader.instance.readPlatformName(
                param
            ), activity as FragmentActivity, RequestAuthListener(callback)
        )
    }

    /**
     * 授权申请结果
     */
    private class RequestAuthListener constructor(private val callback: IJSFunctionCallback) :
        IHealthResultListener<Boolean> {
        override fun onSuccess(result: Boolean) {
            onAuthorized(result)
        }

        override fun onFailed(code: Int, msg: String?) {
            callback.onFail(code, msg)
        }

        override fun onCancel() {
            callback.onFail(HealthErrorCode.USER_CANCEL.errCode, HealthErrorCode.USER_CANCEL.errMsg)
        }

        fun onAuthorized(isAuthorized: Boolean) {
            // A false result is treated like a user cancellation: JS gets USER_CANCEL, the same
            // code onCancel sends, instead of a success.
            if (isAuthorized) {
                callback.onSuccess()
            } else {
                callback.onFail(HealthErrorCode.USER_CANCEL.errCode, HealthErrorCode.USER_CANCEL.errMsg)
            }
        }
    }
}
