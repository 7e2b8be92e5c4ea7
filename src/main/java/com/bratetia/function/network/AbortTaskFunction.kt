/*
 * Cancels bridge network requests by taskId. It searches the shared OkHttp client's dispatcher for
 * queued and running calls whose request tag equals the id and cancels every match. No match fails
 * with DATA_DOES_NOT_EXIST.
 */
package com.bratetia.function.network

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.network.okhttp.DGNetworkRequest
import org.json.JSONObject

/**
 * 取消 request / downloadFile / uploadFile 中带同一 taskId 的请求
 */
class AbortTaskFunction : BridgeFunction<JSONObject>() {

    override fun funcName() = "abortTask"

    override fun run(source: IBridgeSource, param: JSONObject): JSFunctionResp {
        val taskId = param.optString("taskId")
        // optString returns an empty string for an absent key, so a missing taskId and an empty
        // one both fail here.
        if (taskId.isEmpty()) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "taskId不可为空")
        }
        val dispatcher = DGNetworkRequest.getInstance().okHttpClient.dispatcher
        val calls = dispatcher.queuedCalls() + dispatcher.runningCalls()
        // == calls equals, so the tag must be an equal String, e.g. taskId "t1" matches tag "t1".
        val aborted = calls.filter { it.request().tag() == taskId }
        if (aborted.isEmpty()) {
            return JSFunctionResp.fail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "任务不存在")
        }
        aborted.forEach { it.cancel() }
        return JSFunctionResp.success()
    }
}
