/*
 * Handles the jpushSetBadge bridge call by setting or clearing the app icon badge count through
 * PushCompat and reporting the outcome to the callback.
 */
package com.bratetia.module.push.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.push.core.PushCompat
import org.json.JSONObject

/**
 * 修改应用icon角标 JG
 */
class SetBadgeFunction : JSFunctionBase<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // optInt yields 0 when badge is absent or not numeric, so a missing value clears the
        // badge. For example, badge -3 or 0 calls resetBadge, and badge 5 calls setBadge with 5.
        val badge = param.optInt("badge")
        val channelId = param.optString("channelId")
        val title = param.optString("title")
        val content = param.optString("content")
        try {
            if (badge <= 0) {
                PushCompat.resetBadge(source.context())
            } else {
                PushCompat.setBadge(source.context(), badge)
            }
            callback.onSuccess()
        } catch (e: Exception) {
            // Exceptions from PushCompat are logged with the requested count and reported as
            // INNER_ERROR with the exception message.
            DGLog.e(e, "DGIMPush, set badge = $badge fail")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
        }
    }

    override fun funcName(): String {
        return "jpushSetBadge"
    }
}
