/*
 * Exposes the Weixin SDK to the JS bridge under the name weixinSDK. Each call passes its typed
 * auth parameter to DGOAuthManager, with the bridge callback wrapped in JSCallbackWrapper.
 * shouldExecute controls which actions reach run.
 */
package com.bratetia.module.oauth.wechat.function

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.oauth.DGOAuthManager
import com.bratetia.library.oauth.JSFunctionBaseAuthParam
import com.bratetia.library.oauth.wechat.WechatAuthParam
import com.bratetia.module.oauth.function.JSCallbackWrapper

/**
 *
 * weixinSDK
 */
class WeixinSdkFunction : JSFunctionBase<JSFunctionBaseAuthParam<WechatAuthParam>>(), IJSFunctionOverride<JSFunctionBaseAuthParam<WechatAuthParam>> {
    override fun run(source: IBridgeSource, param: JSFunctionBaseAuthParam<WechatAuthParam>, callback: IJSFunctionCallback) {
        // Needs an Activity context; any other context fails the cast before the manager is
        // reached.
        DGOAuthManager.run(
            "weixinSDK",
            source.context() as Activity,
            param,
            JSCallbackWrapper(callback)
        )
    }

    override fun funcName(): String {
        return "weixinSDK"
    }

    override fun shouldExecute(source: IBridgeSource, param: JSFunctionBaseAuthParam<WechatAuthParam>): Boolean {
        // Only the auth and getVersion actions return true; any other action, including a null
        // one, returns false.
        if ("auth" == param.action || "getVersion" == param.action) {
            return true
        }
        return false
    }

}
