/*
 * Bridge function that opens the system notification settings through
 * PushCompat.openNotificationSetting, optionally for one channel. A non-empty channelId must first
 * pass a lookup via u on r4_2.p(context), or the call fails without opening anything. It also
 * implements IJSFunctionOverride, and its shouldExecute returns true for every input.
 */
package com.bratetia.module.push.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.push.core.PushCompat

import org.json.JSONObject

import u1.r4_2

class OpenNotificationSettingFunction : JSFunctionBase<JSONObject>(), IJSFunctionOverride<JSONObject> {

    override fun shouldExecute(
        source: IBridgeSource,
        param: JSONObject
    ): Boolean {
        return true
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // An empty or missing channelId skips the lookup and passes "" on to PushCompat.
        val channelId = param.optString("channelId")
        try {
            if (channelId.isNotEmpty()) {
                r4_2.p(source.context()).also { nm ->
                    nm.u(channelId)
                        ?: return callback.onFail(
                            DGBridgeCode.INVALID_PARAMETER_TYPE.errCode,
                            "channel 不存在"
                        )
                }
            }
            PushCompat.openNotificationSetting(source.context(), channelId)
            callback.onSuccess()
        } catch (e: Exception) {
            DGLog.e(e, "open notification setting fail")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg, e)
        }
    }

    override fun funcName(): String {
        return "openNotificationSetting"
    }
}
