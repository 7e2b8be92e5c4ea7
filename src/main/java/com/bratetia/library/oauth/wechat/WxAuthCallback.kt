/*
 * Turns one WeChat auth response into a call on the platform callback, after removing that
 * callback's registry entry. The param's unifyCallback flag decides whether failures also arrive
 * through onComplete.
 */
package com.bratetia.library.oauth.wechat

import com.bratetia.library.logger.DGLog
import com.bratetia.library.oauth.DGBridgeCode
import com.bratetia.library.oauth.IDGPlatformActionCallback
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

class WxAuthCallback(private val callback: IDGPlatformActionCallback, private val param: WechatAuthParam) :
    (String, BaseResp?, Exception?) -> Unit {

    override fun invoke(uuid: String, resp: BaseResp?, e: Exception?) {
        DGLog.i("${DGWXAuthHandler.TAG}, callback from host app")
        // 移除本次已触发的回调
        WxCallbackRegistry.removeCallback(uuid)
        if (resp is SendAuth.Resp) {
            val errCode = resp.errCode
            // Falls back to errCodeMsg, then to an empty string. For example, errCode -4 with no
            // errStr gets the refusal text.
            val errStr = resp.errStr ?: DGWXAuthHandler.errCodeMsg[errCode] ?: ""
            // authCode, code and templateId all carry resp.code; state and scene both carry the
            // caller's state with the uuid prefix removed.
            val response = mapOf(
                "errCode" to errCode,
                "errMsg" to errStr,
                "authCode" to resp.code,
                "code" to resp.code,
                "templateId" to resp.code,
                "lang" to resp.lang,
                "country" to resp.country,
                "url" to resp.url,
                "state" to WxCallbackRegistry.getStateFromResp(resp),
                "scene" to WxCallbackRegistry.getStateFromResp(resp)
            )
            // Example: errCode -2 with unifyCallback false goes to onComplete; with true it goes
            // to onCancel, and other non-zero codes go to onFail.
            if (!param.unifyCallback || errCode == 0) {
                callback.onComplete(response)
            } else {
                when (errCode) {
                    -2 -> callback.onCancel()
                    else -> callback.onFail(errCode, errStr, mapOf("data" to response))
                }
            }
        } else {
            // Null or non-auth responses end here, including the calls made by notifyError.
            if (e != null) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg, mapOf("data" to mapOf("e" to e)))
            } else {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "微信返回结果为空")
            }
        }
    }
}
