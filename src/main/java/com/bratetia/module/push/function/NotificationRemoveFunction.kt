/*
 * Bridge function that clears notifications through PushCompat.clearNotification and reports
 * success, or INNER_ERROR if that call throws.
 */
package com.bratetia.module.push.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.push.core.PushCompat

import org.json.JSONObject

class NotificationRemoveFunction : JSFunctionBase<JSONObject>() {

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        try {
            PushCompat.clearNotification(source.context())
            callback.onSuccess()
        } catch (e: Exception) {
            DGLog.e(e, "DGIMPush, clear notification fail")
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
        }
    }

    override fun funcName(): String {
        return "jpushRemoveAllNotification"
    }
}
