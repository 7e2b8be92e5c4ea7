/*
 * Exposes the WeChat SDK to the bridge as weixinSDK and dispatches on the action string to a
 * subscribe-message request or an authorization request. Each request builds a result listener
 * bound to the JS callback and hands it to the DGWeChatManager singleton, which later delivers the
 * SDK response to it. A false return from the manager fails the call immediately. For
 * subscriptions, a ShareResumeCallback is also registered on the source's UI controller, so that
 * coming back to the page with no response is reported as a cancel.
 */
package com.bratetia.module.share.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.share.wechat.DGWeChatManager
import com.bratetia.library.share.wechat.IWXResultListener
import org.json.JSONObject

class WeixinSdkFunction : BridgeFunction<JSONObject>() {
    private fun registerResultListener(
        source: IBridgeSource,
        listener: IWXResultListener,
        callback: IJSFunctionCallback
    ) {
        val shareResumeCallback = ShareResumeCallback(listener, callback)
        source.uiController().registerSourceLifecycleCallback(shareResumeCallback)
    }

    /**
     * 订阅消息
     */
    private fun subscribeMessage2(source: IBridgeSource, data: JSONObject, callback: IJSFunctionCallback) {
        val scene = data.optInt("scene", 0)
        val templateId = data.optString("templateId")
        val reserved = data.optString("reserved")
        val resultListener = SubscribeResultListener(callback)
        // The callback is registered before the request is sent, so the resume check is in place
        // by the time the user comes back from WeChat.
        registerResultListener(source, resultListener, callback)
        val result: Boolean = DGWeChatManager.getInstance().subscribeMessage(scene, templateId, reserved, resultListener)
        if (!result) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "参数错误")
        }
    }

    /**
     * 授权登录
     */
    private fun auth2(source: IBridgeSource?, data: JSONObject, callback: IJSFunctionCallback) {
        val scope = data.optString("scope")
        val state = data.optString("state")
        val openId = data.optString("openId")
        val extData = data.optString("extData")
        val resultListener = AuthResultListener(callback)
        val result: Boolean = DGWeChatManager.getInstance()
            .auth(scope, state, openId, extData, resultListener)
        if (!result) {
            callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "参数错误")
        }
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val action = param.optString("action")
        // A missing or non-object data field becomes an empty object, so the handlers fall back to
        // defaults: scene 0 and empty strings.
        val data = param.optJSONObject("data") ?: JSONObject()
        when (action) {
            "subscribeMsg" -> subscribeMessage2(source, data, callback)
            "auth" -> auth2(source, data, callback)
            else -> callback.onFail(DGBridgeCode.PARAMETER_RANGE_ERROR.errCode,
                "不支持action:$action")
        }
    }

    override fun funcName(): String {
        return "weixinSDK"
    }

    class ShareFunctionHolder
}
