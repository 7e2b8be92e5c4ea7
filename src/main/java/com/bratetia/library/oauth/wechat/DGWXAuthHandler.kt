/*
 * Starts a WeChat login through the open SDK. auth registers a WxAuthCallback in
 * WxCallbackRegistry, puts the returned uuid in the request state, and sends the request with an
 * app id taken from the param or the manifest. The result later reaches the callback through the
 * registry, not through this class.
 */
package com.bratetia.library.oauth.wechat

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.bratetia.library.logger.DGLog
import com.bratetia.library.oauth.CallbackWrapperHelper
import com.bratetia.library.oauth.DGBridgeCode
import com.bratetia.library.oauth.IDGOAuth
import com.bratetia.library.oauth.IDGPlatformActionCallback
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class DGWXAuthHandler: IDGOAuth<WechatAuthParam> {

    companion object {

        const val TAG = "weixin"

        /**
         * Fallback messages keyed by SendAuth errCode, used by WxAuthCallback when the response
         * carries no errStr.
         */
        val errCodeMsg: HashMap<Int, String> = hashMapOf<Int, String>().apply {
            put(0, "用户同意")
            put(-2, "用户取消")
            put(-4, "用户拒绝授权")
        }
    }

    private fun authCore(context: Context, param: WechatAuthParam, callback: IDGPlatformActionCallback) {
        DGLog.i("$TAG, start auth")
        // The callback is registered before sending, so it already exists when the response is
        // dispatched by uuid.
        val uuid = WxCallbackRegistry.registerCallback(WxAuthCallback(callback, param))
        val state = param.state
        val req = SendAuth.Req().apply {
            scope = param.scope
            openId = param.openId
            extData = param.extData
            this.state = WxCallbackRegistry.buildState(uuid, state)
        }
        // An empty appId falls back to the WX_APP_ID meta-data entry, which may yield null.
        val appId = if (param.appId.isEmpty()) {
            getWXAppIdFromManifest(context)
        } else {
            param.appId
        }
        DGLog.i("$TAG, start auth with $req")
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        // Only a rejected send is reported here; a successful send waits for the registry
        // dispatch.
        if (!api.sendReq(req)) {
            callback.onFail(DGBridgeCode.THREAD_APP_ERROR.errCode, DGBridgeCode.THREAD_APP_ERROR.errMsg)
        }
    }

    private fun getWXAppIdFromManifest(context: Context): String? {
        return try {
            // API 33 added the flags-object overload. Any exception, including missing meta-data,
            // yields null.
            if (Build.VERSION.SDK_INT >= 33) {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
            } else {
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }.metaData.getString("WX_APP_ID")
        } catch (e: Exception) {
            null
        }
    }

    override fun auth(context: Context, param: WechatAuthParam, callback: IDGPlatformActionCallback) {
        authCore(context, param, callback)
    }

    override fun getVersion(context: Context, callback: IDGPlatformActionCallback) {
        // Reports a fixed version string, not a value read from the installed app.
        CallbackWrapperHelper.callbackVersionStruct("android 6.8.28", callback)
    }

    override fun platformName(): String {
        return "weixinSDK"
    }

    override fun quit(context: Context, callback: IDGPlatformActionCallback) {
        super.quit(context, callback)
    }
}
