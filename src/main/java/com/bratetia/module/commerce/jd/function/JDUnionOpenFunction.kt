/*
 * Handles the jdUnionOpen bridge call. It copies each key of the ext JSON string into Kepler
 * attach parameters, then opens param.url in a Kepler web view page chosen by param.target. Each
 * status the SDK reports is passed back to JS.
 */
package com.bratetia.module.commerce.jd.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import org.json.JSONObject

class JDUnionOpenFunction : JSFunctionBase<DGKeplerAttachParameter>() {

    override fun run(
        source: IBridgeSource, param: DGKeplerAttachParameter, callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        val keplerAttachParameter = KeplerAttachParameter()
        // If ext fails to parse as a JSON object, the exception is swallowed and the page still
        // opens, with no attach parameters in that case.
        try {
            val extJson = JSONObject(param.ext)
            extJson.keys().forEach {
                // Each value is passed on as a string through optString, so numbers and nested
                // objects arrive in their string form.
                keplerAttachParameter.putKeplerAttachParameter(
                    it, extJson.optString(it)
                )
            }
        } catch (e: Exception) {
            // ignore
        }
        val openAppAction: OpenAppAction = object : OpenAppAction {
            // Every status, whatever its value, becomes an onSuccess carrying state and sdkMsg
            // under data. onFail is never called here, so JS has to inspect state to detect
            // problems.
            override fun onStatus(state: Int, msg: String) {
                callback.onSuccess(
                    mapOf(
                        "data" to mapOf(
                            "state" to state,
                            "sdkMsg" to msg
                        )
                    )
                )
            }
        }
        // Only "jxlite" and "jx" use their own openers. "jd" and any other or missing target open
        // the same standard page.
        when (param.target) {
            "jxlite" -> {
                KeplerApiManager.getWebViewService().openAppWebViewPageJXLite(
                    source.context(), param.url, keplerAttachParameter, openAppAction
                )
            }
            "jx" -> {
                KeplerApiManager.getWebViewService().openAppWebViewPageJX(
                    source.context(), param.url, keplerAttachParameter, openAppAction
                )
            }
            "jd" -> {
                KeplerApiManager.getWebViewService().openAppWebViewPage(
                    source.context(), param.url, keplerAttachParameter, openAppAction
                )
            }
            else -> {
                KeplerApiManager.getWebViewService().openAppWebViewPage(
                    source.context(), param.url, keplerAttachParameter, openAppAction
                )
            }
        }
    }

    override fun funcName(): String {
        return "jdUnionOpen"
    }
}
