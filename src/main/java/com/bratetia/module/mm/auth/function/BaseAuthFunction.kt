/*
 * Shared base for auth bridge functions. It gives subclasses a lazily built repository. It reads
 * the stored request data, which holds the headers and an error map, from scope storage keyed by
 * the host of the configured web base URL. It builds the parameter map around the page's source
 * URL. It turns a failure into either a redirect or a bridge failure: an HTTP status listed in the
 * stored error map opens that page and leaves the callback unanswered, and any other exception
 * fails the callback with INNER_ERROR.
 */
package com.bratetia.module.mm.auth.function

import android.net.Uri
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.converter.ConverterWrapper
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.impl.RouterErrorResult
import com.bratetia.library.router.impl.RouterResult
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.router.support.CallbackAdapter
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.bridge.view.BridgeContainerActivity
import com.bratetia.module.bridge.view.BridgeWebViewFragment
import com.bratetia.module.mm.auth.AuthAPIRepository
import com.blankj.utilcode.util.EncodeUtils
import org.json.JSONObject
import retrofit2.HttpException

abstract class BaseAuthFunction : JSFunctionBase<JSONObject>() {

    val authApiRepository: AuthAPIRepository by lazy {
        AuthAPIRepository()
    }

    /**
     * Routes with open_by_system set to false. On success it finishes the hosting
     * BridgeContainerActivity, so the web container closes behind the opened page. Routing errors
     * go only to the base adapter, and nothing reaches the JS callback.
     */
    private fun forwardLogin(source: IBridgeSource, url: String) {
        DGRouter.with(source.context()).url(url).putBoolean("open_by_system", false)
            .forward(object : CallbackAdapter() {
                override fun onError(errorResult: RouterErrorResult) {
                    super.onError(errorResult)
                }

                override fun onSuccess(result: RouterResult) {
                    super.onSuccess(result)
                    if (source.context() is BridgeContainerActivity) {
                        (source.context() as BridgeContainerActivity).finish()
                    }
                }
            })
    }

    /**
     * The cast throws ClassCastException for any source that is not a BridgeWebViewFragment. The
     * callers in BizGetCodeFunction check the type first.
     */
    private fun getSourceUrl(source: IBridgeSource) = (source as BridgeWebViewFragment).sourcePageUrl

    /**
     * Calls action synchronously on the caller's thread with whatever the converter yields for the
     * stored value. This can be null, and callers must accept that.
     */
    fun getSidFromLocalStorage(source: BridgeWebViewFragment, action: (AuthRequestData?) -> Unit) {
        val webBaseUrl = DGServiceManager.get(IDGConfigService::class.java)
            ?.getAppEnvironmentConfig()?.webBaseUrl
        val host = Uri.parse(webBaseUrl).host
        val key = "hxmm_request_data"
        val userData = DGStorage.getScopeStorage()
            .getUserLocalData(key, host, "nobody", host)
        val value = userData?.value

        val data = ConverterWrapper.getInstance().toClazz(AuthRequestData::class.java)?.convert(value)

        DGLog.i("webBaseUrl is $webBaseUrl, host is $host, userData is $value")
        action(data)
    }

    fun getSourceUrlMap(source: IBridgeSource): MutableMap<String, Any?> = mutableMapOf(
        "sourceUrl" to getSourceUrl(source)
    )

    /**
     * Only the first key that matches the HTTP status code and has a non-null URL triggers a
     * redirect. A match whose URL is null keeps the loop going and can end in onFail.
     */
    fun handlerException(
        e: Exception,
        callback: IJSFunctionCallback,
        data: AuthRequestData?,
        source: BridgeWebViewFragment
    ) {
        DGLog.e(e, "auth fail. ${e.message}")
        if (e is HttpException) {
            val map = data?.error
            if (map != null) {
                for (key in map.keys) {
                    // Keys are compared as strings. For example, an HttpException with code 401
                    // matches the key "401".
                    if (e.code().toString() == key) {
                        val errUrl = map[key]
                        if (errUrl != null) {
                            // Routing and finishing the activity are posted to the UI thread
                            // because this is called from a coroutine.
                            DGTaskExecutor.postOnUiThread(30) {
                                val url = EncodeUtils.urlEncode(getSourceUrl(source))
                                // The encoded source URL is appended with the right separator.
                                // "/login" becomes "/login?sourceUrl=<encoded>", and "/login?a=1"
                                // becomes "/login?a=1&sourceUrl=<encoded>".
                                forwardLogin(
                                    source,
                                    if (errUrl.contains("?")) "$errUrl&sourceUrl=$url"
                                    else "$errUrl?sourceUrl=$url"
                                )
                            }
                            // The redirect path returns without calling the callback.
                            return
                        }
                    }
                }
            }
        }

        // Reached for non-HTTP exceptions, for a null data or error map, and for status codes with
        // no matching entry.
        callback.onFail(DGBridgeCode.INNER_ERROR.errCode, e.message)
    }
}
