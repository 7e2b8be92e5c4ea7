/*
 * Answers a JS bridge call for user info when the caller is a BridgeWebViewFragment. It builds
 * request parameters from the source URL and reads the sid from local storage through a callback.
 * Only after that does it send the user-info request on a background coroutine. The JS callback
 * then gets the response data on success. On failure it gets the server's error code and message,
 * with INNER_ERROR used for any missing parts.
 */
package com.bratetia.module.mm.auth.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.bridge.view.BridgeWebViewFragment
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class BizUserInfoFunction : BaseAuthFunction() {

    override fun funcName(): String {
        return "DGHXMM_getUserInfo"
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        DGLog.i("getHxmmUserInfo, param = $param")
        // Any other source returns here without ever calling the callback.
        if (source !is BridgeWebViewFragment) return

        val requestParam = getSourceUrlMap(source)
        getCodeFromNet(requestParam, source, callback)
    }

    private fun getCodeFromNet(
        requestParam: Map<String, Any?>,
        source: BridgeWebViewFragment,
        jsFunctionCallback: IJSFunctionCallback
    ) {
        // The request starts only inside this callback, so the stored sid is read first; a null
        // authRequestData sends a null header.
        getSidFromLocalStorage(source) { authRequestData ->
            getUserInfoAfterSid(
                requestParam,
                source,
                jsFunctionCallback,
                authRequestData
            )
        }
    }

    private fun getUserInfoAfterSid(
        requestParam: Map<String, Any?>,
        source: BridgeWebViewFragment,
        jsFunctionCallback: IJSFunctionCallback,
        authRequestData: AuthRequestData?
    ) {
        GlobalScope.launch {
            try {
                val result =
                    authApiRepository.getUserInfo(authRequestData?.header, requestParam)
                // Only errcode 0 counts as success; a null result goes to the else branch and
                // reports INNER_ERROR's code and message.
                if (result?.errcode == 0) {
                    // If data is not a JsonObject, the cast throws and the catch below handles it.
                    val data = result.data as JsonObject
                    jsFunctionCallback.onSuccess(data)
                } else {
                    jsFunctionCallback.onFail(
                        result?.errcode ?: DGBridgeCode.INNER_ERROR.errCode,
                        result?.errmsg ?: DGBridgeCode.INNER_ERROR.errMsg,
                        result?.data
                    )
                }
            } catch (e: Exception) {
                // Covers both request failures and the cast above, passing the auth data and
                // fragment along.
                handlerException(e, jsFunctionCallback, authRequestData, source)
            }
        }
    }
}
