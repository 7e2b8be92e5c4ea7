package com.bratetia.function.network

import android.util.Base64
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.network.websocket.WebSocketManager
import org.json.JSONObject

/**
 * 通过 websocket 连接 socketId 发送 data (needBase64Decode 时解码后按二进制发送)
 */
class SendSocketMessageFunction : BridgeFunction<JSONObject>() {

    override fun funcName() = "sendSocketMessage"

    override fun run(source: IBridgeSource, param: JSONObject): JSFunctionResp {
        val socketId = param.optString("socketId")
        if (socketId.isEmpty()) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "socketId不可为空")
        }
        val callbackData = JSONObject().put("socketId", socketId)
        if (WebSocketManager.getState(socketId) == null) {
            return JSFunctionResp.fail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "通道不存在", callbackData)
        }
        val message = param.optString("data")
        val sent = if (param.optBoolean("needBase64Decode")) {
            WebSocketManager.sendBinary(socketId, Base64.decode(message, Base64.NO_WRAP))
        } else WebSocketManager.sendMessage(socketId, message)
        return if (sent) JSFunctionResp.success(callbackData) else JSFunctionResp.fail(2134, "通道未打开", callbackData)
    }
}
