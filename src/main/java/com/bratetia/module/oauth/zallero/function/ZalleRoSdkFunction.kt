package com.bratetia.module.oauth.zallero.function

import android.app.Activity

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.oauth.DGOAuthManager
import com.bratetia.library.oauth.JSFunctionBaseAuthParam
import com.bratetia.library.oauth.zallero.ZalleRoSDKParam
import com.bratetia.module.oauth.function.JSCallbackWrapper

/**
 *
 *
 * zalleRoSDK
 */
class ZalleRoSdkFunction : JSFunctionBase<JSFunctionBaseAuthParam<ZalleRoSDKParam>>() {
    override fun funcName(): String {
        return "zalleRoSDK"
    }

    override fun run(source: IBridgeSource, param: JSFunctionBaseAuthParam<ZalleRoSDKParam>, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        // Passes the same "zalleRoSDK" name that funcName returns. The cast throws
        // ClassCastException when the bridge context is not an Activity.
        DGOAuthManager.run(
            "zalleRoSDK",
            source.context() as Activity,
            param,
            JSCallbackWrapper(callback)
        )
    }
}
