/*
 * Answers the "pageInfo" bridge call with details of the offline H5 package behind the current
 * page, when the source is a bridge fragment that also provides offline loading. The package is
 * looked up two ways: from the offline web view server for the current page index, and by matching
 * the page path through DGOffline. The server's package is reported when present, otherwise the
 * matched one. The result also says whether a newer package exists and whether the page is being
 * served online.
 */
package com.bratetia.module.common.function

import android.text.TextUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.offline.DGOffline
import com.bratetia.library.offline.interfaces.IOfflineProvider
import com.bratetia.module.bridge.IBridgeFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取页面信息
 */
class PageInfoFunction : JSFunctionBase<JSONObject>() {
    override fun funcName(): String {
        return "pageInfo"
    }

    @Throws(JSONException::class)
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val jsonObject = JSONObject()
        if (source is IBridgeFragment && source is IOfflineProvider) {
            val provider = source.offlineLoaderProxy
            val webViewServer = provider.getIOfflineWebViewServer(source.currentPageIndex())
            val serverPackageInfo = webViewServer?.packageInfo
            val matchPackageInfo =
                DGOffline.matchPackageInfo(source.pagePath() ?: "")
            // The server's package wins, and the path-matched package is used only as a fallback.
            var packageInfo = serverPackageInfo
            if (packageInfo == null) {
                packageInfo = matchPackageInfo
            }
            if (packageInfo != null) {
                val h5pkgInfo = JSONObject()
                h5pkgInfo.put("appId", packageInfo.appId)
                h5pkgInfo.put("name", packageInfo.name)
                h5pkgInfo.put("md5", packageInfo.md5)
                h5pkgInfo.put("version", packageInfo.version)
                h5pkgInfo.put("updateDate", packageInfo.updateDate)
                h5pkgInfo.put("ext", packageInfo.ext)
                // True only when both lookups found a package and their uniqueIds differ, e.g. a
                // server package "x1" with a matched package "x2" gives true, while a missing
                // server package gives false.
                h5pkgInfo.put(
                    "hasNewVersion",
                    serverPackageInfo != null && matchPackageInfo != null && !TextUtils.equals(
                        matchPackageInfo.uniqueId,
                        serverPackageInfo.uniqueId
                    )
                )
                // The manifest always comes from the path-matched package, even when the reported
                // fields came from the server's package.
                h5pkgInfo.put(
                    "manifest",
                    DGOffline.getPackageManifestJSONObject(matchPackageInfo?.uniqueId)
                )
                jsonObject.put("h5pkgInfo", h5pkgInfo)
            }
            // Depends only on the server lookup, so a page with a matched package but no server
            // package still counts as online.
            jsonObject.put("isOnlinePage", serverPackageInfo == null)
            callback.onSuccess(jsonObject)
        }
    }
}
