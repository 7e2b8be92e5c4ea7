/*
 * Receives the WeChat SDK response to an authorization request and relays it to a bridge callback.
 * Only SendAuth.Resp objects are handled; other response types are ignored and leave the callback
 * unanswered.
 */
package com.bratetia.module.share.function

import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.share.wechat.IWXResultListener
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject

/**
 * 授权登录
 */
 class AuthResultListener(private val callback: IJSFunctionCallback) : IWXResultListener() {

    override fun onResp(resp: BaseResp?) {
        super.onResp(resp)
        if (resp is SendAuth.Resp) {
            if (resp.errCode == -2) {
                // 取消
                val bridgeCode = DGBridgeCode.USER_CANCEL
                callback.onFail(bridgeCode.errCode, bridgeCode.errMsg)
                return
            }
            // Responses that are not a cancel, including other error codes, go to onSuccess with
            // the raw errCode and errStr, so the JS side must inspect errCode itself.
            val data: JSONObject = JSONObject()
                .put("errCode", resp.errCode)
                .put("errMsg", resp.errStr)
                .put("templateId", resp.code)
                .put("scene", resp.state)
                .put("lang", resp.lang)
                .put("country", resp.country)
            callback.onSuccess(data)
        }
    }
}
