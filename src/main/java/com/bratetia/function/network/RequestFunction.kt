package com.bratetia.function.network

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.network.bean.BridgeRequestResp
import com.bratetia.function.network.impl.BridgeNetworkService
import com.bratetia.function.network.impl.IBridgeNetworkService
import org.json.JSONObject

/**
 * 发起 HTTP 请求: url, method (默认 GET), header, data; taskId 可供 abortTask 取消。
 * 成功回传 {data: 响应体, statusCode, header}
 */
class RequestFunction : BridgeFunction<JSONObject>() {

    override fun funcName() = "request"

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val url = param.optString("url")
        if (url.isEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url不可为空")
            return
        }
        BridgeNetworkService.enqueue(
            param.optString("method", "GET"),
            url,
            headersOf(param),
            param.opt("data"),
            param.optString("taskId").ifEmpty { null },
            object : IBridgeNetworkService.IEnqueueCallback {
                override fun onSuccess(response: BridgeRequestResp) {
                    callback.onSuccess(toResult(response))
                }

                override fun onFail(code: Int, msg: String?, data: Any?) {
                    callback.onFail(code, msg, data)
                }
            })
    }

    companion object {
        internal fun headersOf(param: JSONObject): Map<String, String>? {
            val header = param.optJSONObject("header") ?: return null
            return header.keys().asSequence().associateWith { header.optString(it) }
        }

        internal fun toResult(response: BridgeRequestResp): JSONObject = JSONObject()
            .put("data", response.body)
            .put("statusCode", response.code)
            .put("header", JSONObject(response.headers ?: emptyMap<String, String?>()))
    }
}
