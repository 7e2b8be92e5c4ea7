/*
 * Implements the DGHXMM_getCode bridge function. run builds a parameter map from the page URL and
 * optional flags, then reads the stored request data and posts the map to getCode in a GlobalScope
 * coroutine. If the server asks for authorization, a dialog is shown on the main thread. The
 * user's choice is written into that same map as agreeOrReject and the whole request is repeated,
 * so one map is shared across rounds. Otherwise the callback gets the response data when it holds
 * a non-empty code, and a failure when it does not.
 */
package com.bratetia.module.mm.auth.function

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.bridge.view.BridgeWebViewFragment
import com.bratetia.module.mm.auth.AuthUIFacade
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class BizGetCodeFunction: BaseAuthFunction() {

    override fun funcName(): String {
        return "DGHXMM_getCode"
    }

    /**
     * Only a BridgeWebViewFragment source is handled. For any other source, run returns without
     * calling the callback.
     */
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        DGLog.i("getCode, param = $param")
        if (source is BridgeWebViewFragment) {
            val sourceUrlMap = getSourceUrlMap(source)
            // Flags are added only when true. For example, {"loginOnly":true} gives {sourceUrl,
            // loginOnly=true}, and phoneNumberOnly is left out.
            if (param.optBoolean("loginOnly", false))
                sourceUrlMap["loginOnly"] = true
            if (param.optBoolean("phoneNumberOnly", false))
                sourceUrlMap["phoneNumberOnly"] = true
            getCodeFromNet(sourceUrlMap, source, callback)
        }
    }

    private fun getCodeAfterSid(
        map: MutableMap<String, Any?>,
        fragment: BridgeWebViewFragment,
        callback: IJSFunctionCallback,
        data: AuthRequestData?
    ) {
        // The coroutine runs on Dispatchers.Default and is not tied to the fragment's lifecycle,
        // so these callbacks fire on a background thread.
        GlobalScope.launch {
            try {
                val getDataResult =
                    authApiRepository.getCode(data?.header, map)
                // A null result fails this safe-call comparison and takes the else branch, where
                // the INNER_ERROR fallbacks apply.
                if (getDataResult?.errcode == 0) {
                    getDataResult.data.let {
                        if (it?.get("requestAuthorization")?.asBoolean == true)
                            showAuthDialog(map, fragment, callback, it)
                        else {
                            val code = it?.get("code")?.asString
                            // Missing data, a missing code and an empty code all lead to the same
                            // failure message.
                            if (TextUtils.isEmpty(code))
                                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "用户拒绝授权")
                            else
                                callback.onSuccess(it)
                        }
                    }
                } else {
                    // The server's errcode, errmsg and data are passed through, falling back to
                    // the INNER_ERROR values; without data the bridge puts both into an empty object.
                    callback.onFail(
                        getDataResult?.errcode ?: DGBridgeCode.INNER_ERROR.errCode,
                        getDataResult?.errmsg ?: DGBridgeCode.INNER_ERROR.errMsg,
                        getDataResult?.data
                    )
                }
            } catch (e: Exception) {
                // Catches HTTP errors from the suspend call, the NullPointerException from a
                // failed body conversion, and JSON access errors, and hands them to the shared
                // handler.
                handlerException(e, callback, data, fragment)
            }
        }
    }

    private fun getCodeFromNet(
        map: MutableMap<String, Any?>,
        fragment: BridgeWebViewFragment,
        callback: IJSFunctionCallback
    ) {
        // Storage is read again on every round, including retries after the dialog.
        getSidFromLocalStorage(fragment) {
            getCodeAfterSid(map, fragment, callback, it)
        }
    }

    private fun showAuthDialog(
        map: MutableMap<String, Any?>,
        fragment: BridgeWebViewFragment,
        callback: IJSFunctionCallback,
        dialogInfo: JsonObject?
    ) {
        // The dialog has to be built on the main thread, but this runs inside the coroutine.
        Handler(Looper.getMainLooper()).post {
            val appName = dialogInfo?.get("appName")?.asString
            val company = dialogInfo?.get("company")?.asString
            val authorizedContent = dialogInfo?.get("authorizedContent")?.asString
            // appName and authorizedContent are required, and company may be null.
            if (appName.isNullOrEmpty() || authorizedContent.isNullOrEmpty()) {
                callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "服务端异常，授权弹窗信息缺失")
            } else {
                AuthUIFacade.getShareDialog(
                    fragment.context,
                    appName,
                    company,
                    authorizedContent, {
                        // Agree sends 1 and reject sends 2, and both repeat the request so the
                        // server decides the outcome. For example, a first request {sourceUrl}
                        // becomes {sourceUrl, agreeOrReject=2} after a rejection.
                        map["agreeOrReject"] = 1
                        getCodeFromNet(map, fragment, callback)
                    }, {
                        map["agreeOrReject"] = 2
                        getCodeFromNet(map, fragment, callback)
                    }).show()
            }
        }
    }
}
