/*
 * Handles the jdUnionInit bridge call. It takes the app key and secret from the JS parameters and
 * falls back to the jdSDK service config for each value that is missing or empty. It then
 * initializes the SDK through JDManager and maps the outcome onto the bridge callback.
 */
package com.bratetia.module.commerce.jd.function

import android.app.Application
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.config.DGConfigServices
import org.json.JSONObject

class JDUnionInitFunction : JSFunctionBase<JSONObject>() {

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
        val config = DGConfigServices.getServiceConfig("jdSDK")
        // For example, {"appKey":""} falls back to the config's appKey, while a non-empty
        // parameter value wins. If the key is absent from both, optString yields an empty string.
        val appKey = param.getOrDefault("appKey", config, "appKey")
        val appSecret = param.getOrDefault("appSecret", config, "appSecret")
        // JDManager may report success twice when the SDK is already initialized, so the callback
        // can receive onSuccess more than once.
        JDManager.initByApplication(
            source.context().applicationContext as Application,
            appKey,
            appSecret,
            object : DGKeplerInitInterface {
                override fun success() {
                    callback.onSuccess()
                }

                override fun failure(errorMsg: String?) {
                    // A failure reports THREAD_APP_ERROR with the SDK message nested under
                    // data.sdkMsg.
                    callback.onFail(
                        DGBridgeCode.THREAD_APP_ERROR.errCode,
                        "京东SDK初始化异常",
                        mapOf("data" to mapOf("sdkMsg" to errorMsg))
                    )
                }
            }
        )
    }

    override fun funcName(): String {
        return "jdUnionInit"
    }

    // 参数中取不到非空值时回退到服务配置
    private fun JSONObject.getOrDefault(
        key: String,
        config: JSONObject,
        defKey: String
    ): String {
        return this.optString(key)?.takeIf { it.isNotEmpty() } ?: config.optString(defKey)
    }
}
