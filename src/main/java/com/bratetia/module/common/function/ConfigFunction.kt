/*
 * Handles the "config" bridge call by merging the caller's "appConfig" object into the app config
 * JSON obtained from the config service. shouldExecute and run test the same "appConfig" key. When
 * the service is the DGConfigServiceImpl implementation, the merged object is also passed to it to
 * apply. The callback reports success even when there was nothing to merge.
 */
package com.bratetia.module.common.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.IJSFunctionOverride
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.common.impl.service.DGConfigServiceImpl
import org.json.JSONException
import org.json.JSONObject

class ConfigFunction : JSFunctionBase<JSONObject>(), IJSFunctionOverride<JSONObject> {
    override fun shouldExecute(source: IBridgeSource, param: JSONObject): Boolean {
        val appConfig = param.optJSONObject("appConfig")
        return appConfig != null
    }

    override fun funcName(): String {
        return "config"
    }

    @Throws(JSONException::class)
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val appConfig = param.optJSONObject("appConfig")
        if (appConfig != null) {
            val config = DGServiceManager.requiredGet(IDGConfigService::class.java)
            val appConfigJSON = config.getAppConfigJSON()
            val keys = appConfig.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Copying key by key overwrites matching names and keeps the rest, e.g.
                // {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
                appConfigJSON.put(key, appConfig.opt(key))
            }
            // Other IDGConfigService implementations get the put calls above but no handleConfig
            // call.
            if (config is DGConfigServiceImpl) {
                config.handleConfig(appConfigJSON)
            }
        }
        callback.onSuccess()
    }
}
