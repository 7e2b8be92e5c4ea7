/*
 * Adapts platform action callbacks to the JS callback. Completion becomes onSuccess with the
 * result map, and cancel becomes a USER_CANCEL failure. Failures pass their code, message and data
 * straight through, and start is ignored.
 */
package com.bratetia.module.oauth.function

import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.oauth.IDGPlatformActionCallback

class JSCallbackWrapper(val callback: IJSFunctionCallback) : IDGPlatformActionCallback {
    override fun onStart() {
        // 不需要处理 start 的回调
    }

    override fun onComplete(result: Map<String, Any?>) {
        callback.onSuccess(result)
    }

    override fun onCancel() {
        val errCode = DGBridgeCode.USER_CANCEL
        callback.onFail(errCode.errCode, errCode.errMsg)
    }

    override fun onFail(errorCode: Int, errorMsg: String, data: Map<String, Any?>?) {
        callback.onFail(errorCode, errorMsg, data)
    }

}
