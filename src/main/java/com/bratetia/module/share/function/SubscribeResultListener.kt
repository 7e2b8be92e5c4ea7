/*
 * Receives the WeChat SDK response to a subscribe-message request and forwards it to a bridge
 * callback. Responses of other types are ignored, and a cancel code fails the callback with
 * USER_CANCEL.
 */
package com.bratetia.module.share.function

import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.share.wechat.IWXResultListener
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage
import org.json.JSONObject

/**
 * 微信订阅消息
 */
class SubscribeResultListener(private val callback: IJSFunctionCallback) : IWXResultListener() {

    override fun onResp(resp: BaseResp?) {
        super.onResp(resp)
        if (resp is SubscribeMessage.Resp) {
            if (resp.errCode == -2) {
                // 取消
                val bridgeCode = DGBridgeCode.USER_CANCEL
                callback.onFail(bridgeCode.errCode, bridgeCode.errMsg)
                return
            }
            // Any other code, including errors, is passed to onSuccess together with the template
            // id, scene, action, reserved value and openId returned by WeChat.
            val data: JSONObject = JSONObject()
                .put("errCode", resp.errCode)
                .put("errMsg", resp.errStr)
                .put("templateId", resp.templateID)
                .put("scene", resp.scene)
                .put("action", resp.action)
                .put("reserved", resp.reserved)
                .put("openId", resp.openId)
            callback.onSuccess(data)
        }
    }
}
