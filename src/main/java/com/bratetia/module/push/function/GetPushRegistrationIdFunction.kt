/*
 * Bridge function that returns a push registration id to the JS caller as a map under
 * "registrationId". The "manufacturer" flag chooses PushCompat.getMToken over PushCompat.getToken.
 * Both lookups run on a new thread, so run returns before any result and the callback is invoked
 * off the calling thread.
 */
package com.bratetia.module.push.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.logger.DGLog
import com.bratetia.library.push.core.PushCompat

import kotlin.concurrent.thread

import org.json.JSONObject

class GetPushRegistrationIdFunction : JSFunctionBase<JSONObject>() {

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        DGLog.i("getPushRegistrationId, p = $param")
        // A missing or non-boolean "manufacturer" counts as false and takes the getToken path
        // below.
        val manufacturer = param.optBoolean("manufacturer", false)
        if (manufacturer) {
            thread {
                try {
                    val registrationId = PushCompat.getMToken(source.context())
                    callback.onSuccess(
                        mapOf("registrationId" to registrationId)
                    )
                } catch (e: Exception) {
                    // Only this path logs the failure, and its message appends the exception text
                    // to "mt fail".
                    DGLog.e(e, "token fail. ${e.message}")
                    callback.onFail(-1, "mt fail${e.message}", e)
                }
            }
            return
        }
        // Failures here report a fixed message with the exception attached and are not logged.
        thread {
            try {
                val registrationId = PushCompat.getToken(source.context())
                callback.onSuccess(
                    mapOf("registrationId" to registrationId)
                )
            } catch (e: Exception) {
                callback
                    .onFail(
                        -1,
                        "获取推送id失败",
                        e
                    )
            }
        }
        return
    }

    override fun funcName(): String {
        return "jpushGetRegistrationId"
    }
}
