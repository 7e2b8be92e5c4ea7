/*
 * Receives WeChat responses passed in by the host app and routes them to WxCallbackRegistry.
 * Dispatch failures and host-reported errors go to the most recently registered callback.
 */
package com.bratetia.library.oauth.wechat

import com.bratetia.library.logger.DGLog
import com.bratetia.library.oauth.DGOAuthManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

fun DGOAuthManager.onWxAuthResponseResult(resp: BaseResp?) {
    // Only type 1 or SendAuth.Resp responses get through, and null is dropped here.
    if (resp?.type != 1 && resp !is SendAuth.Resp) {
        return
    }

    try {
        DGLog.i("${DGWXAuthHandler.TAG}, host app trigger callback")
        WxCallbackRegistry.dispatchResult(resp)
    } catch (e: Exception) {
        onWxAuthResponseResult(e)
    }

}

fun DGOAuthManager.onWxAuthResponseResult(e: Exception?) {
    DGLog.i("${DGWXAuthHandler.TAG}, host app trigger callback, e = $e")
    WxCallbackRegistry.notifyError(e)
}
