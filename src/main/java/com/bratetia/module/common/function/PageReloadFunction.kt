/*
 * Reloads the current page for the "pageReload" call. A bridge fragment that also provides offline
 * loading first reloads its offline content for the page path. Then its URL loader, if it has one,
 * reloads the page. Sources that are not bridge fragments are ignored.
 */
package com.bratetia.module.common.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.library.offline.interfaces.IOfflineProvider
import org.json.JSONObject

/**
 * 重载页面
 */
class PageReloadFunction : JSFunctionBase<JSONObject>() {
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        if (source !is IBridgeFragment) {
            return
        }
        if (source is IOfflineProvider) {
            val provider = source.offlineLoaderProxy
            provider.reload(source.pagePath() ?: "")
        }
        val urlLoader = source.getUrlLoader()
        urlLoader?.reload()
    }

    override fun funcName(): String {
        return "pageReload"
    }
}
