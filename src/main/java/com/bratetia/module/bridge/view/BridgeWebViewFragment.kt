/*
 * Hosts a WebView-based bridge page inside a fragment, used either inside a bottom tab of the home
 * activity or as a newly opened web page. initWebView builds the BridgeWeb with the custom
 * settings, WebViewClient and WebChromeClient, and loads the start URL from the arguments; it runs
 * either in onViewCreated or, for lazy pages, on the first onResume. The client callbacks route
 * URLs through the URL-loader, config and offline services, turn main-frame failures into a
 * generated error page, and keep a per-history-index page model up to date. That model drives the
 * navigation bar, status bar and layout in refresh, and it is saved and restored together with the
 * WebView state.
 */
package com.bratetia.module.bridge.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebHistoryItem
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.bratetia.bridge.api.IBridgeSourceEventController
import com.bratetia.bridge.api.IBridgeSourceEventSender
import com.bratetia.bridge.common.IJSAccessExecutor
import com.bratetia.bridge.common.IUrlLoader
import com.bratetia.bridge.core.Bridge
import com.bratetia.bridge.core.BridgeSourceFragment
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.bridge.core.utils.BLog
import com.bratetia.bridge.web.BridgeWeb
import com.bratetia.bridge.web.BridgeWebChromeClient
import com.bratetia.bridge.web.BridgeWebViewClient
import com.bratetia.bridge.web.BridgeWebViewSettings
import com.bratetia.bridge.web.IBridgeWebSettings
import com.bratetia.bridge.web.WebViewHelper
import com.bratetia.library.logger.DGLog
import com.bratetia.library.offline.DGOffline
import com.bratetia.library.offline.interfaces.IOfflineLoaderProxy
import com.bratetia.library.offline.interfaces.IOfflineProvider
import com.bratetia.library.offline.proxy.SystemWebResourceRequest
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.IDGStorageCacheClear
import com.bratetia.library.storage.IDGStorageHostProvider
import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.library.uikit.utils.DGPageUtils
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.api.service.IDGFeedbackService
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.api.service.IDGUrlLoaderService
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.module.bridge.IBridgePageConfig
import com.bratetia.module.bridge.databinding.BridgeFragmentWebviewBinding
import com.bratetia.module.bridge.model.BridgePageConfig
import com.bratetia.module.bridge.model.BridgePageConfigModel
import com.bratetia.module.bridge.model.BridgePageInfoBean
import com.bratetia.module.bridge.util.DGBridgeHelper
import com.bratetia.module.bridge.util.ScreenshotUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.json.JSONObject

import com.blankj.utilcode.util.SizeUtils

import java.util.Locale

/**
 * 底部tab内的web页面或者从一个页面打开的新web页面
 */
open class BridgeWebViewFragment : BridgeSourceFragment<WebView>(), IBridgePageConfig, IBridgeFragment,
    IDGStorageCacheClear, IDGStorageHostProvider, IOfflineProvider {
    /**
     * Built by initWebView and replaced when the render process is rebuilt; null until then, so
     * every use goes through a safe call.
     */
    private var mBridgeWeb: BridgeWeb? = null
    /**
     * Host activity, set in onAttach; context() and the feedback and download handlers depend on
     * it being present.
     */
    var mActivity: AppCompatActivity? = null
    /**
     * Created in initWebView for the current mSourceView, so any access before initWebView throws;
     * onDestroy checks isInitialized because lazy pages may never reach initWebView.
     */
    private lateinit var mOfflineLoaderProxy: IOfflineLoaderProxy

    /**
     * 存储页面配置: 可用于页面的恢复
     */
    private var mPageConfigModel: BridgePageConfigModel? = null
    /**
     * True once initWebView and initListener have run for this fragment; it is saved in the state
     * bundle so a restored fragment does not build the WebView twice.
     */
    private var mLazyLoaded = false

    /**
     * Set when a restored back/forward list starts with a different URL than the one requested;
     * the next doUpdateVisitedHistory wipes the history and resets it, so only one clear happens.
     */
    private var mClearHistoryOnce = false

    /**
     * Cached result of super.eventSender(), created on the first eventSender() call and reused
     * afterwards.
     */
    private var mBridgeSourceEventSender: IBridgeSourceEventSender? = null

    /**
     * Inflated in onCreateView; every nav bar and layout access assumes onCreateView has already
     * run.
     */
    lateinit var mBinding: BridgeFragmentWebviewBinding

    /**
     * Lazy so that it is created on first use, by which time mBridgeJSExecutor below has been
     * initialized; it is registered as the JavaScript interface and also injects the bridge script
     * and answers synchronous prompt calls.
     */
    private val mBridgeFunctionDisposer: IBridgeFunctionDisposer by lazy {
        Bridge.createFunctionDisposer(this, mBridgeJSExecutor)
    }

    /**
     * Forwards scripts to the BridgeWeb JS executor and logs them first; if mBridgeWeb is still
     * null the script is dropped and the callback is never called.
     */
    private val mBridgeJSExecutor = object : IBridgeJSExecutor {
        override fun callJs(js: String?) {
            callJs(js, null)
        }

        override fun callJs(js: String?, callbackECMA: IBridgeJSExecutor.ICallback?) {
            val bridgeFrame = "window.dgRuntime"
            val bridgeInit = "function"
            val bridgeFrameStart = ";(function()"
            // Scripts starting with any of the three prefixes are passed through without logging;
            // any other non-null script is logged before it runs.
            if (js != null && !listOf(bridgeFrame, bridgeInit, bridgeFrameStart).any { js.startsWith(it) }) {
                BLog.d("callJs", js)
                val action = emptyList<String>().firstOrNull { js.contains(it) }
                if (action != null) {
                    DGLog.i("callJs: $action")
                } else {
                    DGLog.i("callJs :${js}")
                }
            }
            // The bridge callback is wrapped so a null callbackECMA simply ignores the result.
            mBridgeWeb?.getJSAccessExecutor()?.callJs(js, IJSAccessExecutor.ICallback {
                callbackECMA?.onReceive(it)
            })
        }
    }

    /**
     * 所有的拦截逻辑，例如特殊页面特殊代理
     */
    private val mWebViewClient =
        object : BridgeWebViewClient() {
            // Runs once per finished main page: re-injects the bridge script, syncs the page index
            // and title, rebuilds the page info and nav bar, then notifies the feedback service
            // and the offline proxy.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                DGLog.i("$TAG, onPageFinished: $url")
                // Injected both here and in onPageStarted, so the script is present early and
                // again after the document is complete.
                mBridgeFunctionDisposer.injectBridgeScript()
                // 更新当前的页面栈指针
                mCurrentPageIndex = getCurrentPageIndex()
                getBridgePageModelProvider().setPageIndex(mCurrentPageIndex)
                // 更新title等信息
                onTitleChange(view, view.title)

                val pageModel = getBridgePageModelProvider().currentBridgePageModel()
                val info = pageModel.getBridgePageInfoBean()
                info.pageUrl = url
                info.pageHost = Uri.parse(url).host
                // A missing config service hides the more menu.
                info.isShowMore = DGServiceManager.get(IDGConfigService::class.java)?.isShowMoreMenu(
                    url
                ) ?: false
                // Applies the updated page info to the nav bar and status bar; refresh returns
                // early when another home-page fragment is active.
                refresh(pageModel)
                mActivity?.apply {
                    DGServiceManager.get(IDGFeedbackService::class.java)
                        ?.handleFeedbackFunction(
                            this, url
                        )
                }
                mOfflineLoaderProxy.onPageFinished(url)
            }

            // Called at the start of each main-frame navigation, before onPageFinished; the close
            // icon is only ever switched on here, never off.
            override fun onPageStarted(view: WebView, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
                DGLog.i("$TAG, onPageStarted: $s")
                //有历史页面时显示关闭按钮
                if (getCurrentPageIndex() > 0 || view.canGoBack()) {
                    mBinding.navBar.setCloseIconVisibility(true)
                }
                mOfflineLoaderProxy.onPageStarted(s)
                mBridgeFunctionDisposer.injectBridgeScript()
                mActivity?.apply {
                    DGServiceManager.get(IDGFeedbackService::class.java)
                        ?.handleFeedbackFunction(
                            this, s
                        )
                }
            }

            // Legacy error callback: only a host-lookup failure of the page currently shown (its
            // url or original url) becomes the error page; subresource lookups and other codes
            // keep default handling.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView, errorCode: Int, description: String?, failingUrl: String?
            ) {
                DGLog.e("$TAG onReceivedError, error = $errorCode, $description, r = $failingUrl")
                when (errorCode) {
                    WebViewClient.ERROR_HOST_LOOKUP -> {
                        //页面无法打开兜底
                        if (failingUrl == view.getUrl() || failingUrl == view.getOriginalUrl()) {
                            onPageError(errorCode, description, failingUrl)
                        } else {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                        }
                    }

                    else -> {
                        super.onReceivedError(view, errorCode, description, failingUrl)
                    }
                }
            }

            // Any main-frame error with a URL is sent to onPageError, with code -1 when the error
            // object is null; subresource errors go to default handling.
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest, error: WebResourceError?
             ) {
                DGLog.e("$TAG onReceivedError, error = ${error?.errorCode}, ${error?.description}, r = ${request.url}, isForMainFrame = ${request.isForMainFrame}")
                if (request.isForMainFrame && request.url != null) {
                    //主页面错误处理
                    onPageError(
                        error?.errorCode ?: -1, error?.description?.toString(), request.url?.toString()
                    )
                } else {
                    super.onReceivedError(view, request, error)
                }
            }

            // Only main-frame responses with status 400–599 replace the page; other statuses and
            // subresource failures keep default handling.
            override fun onReceivedHttpError(
                view: WebView?, r: WebResourceRequest?, e: WebResourceResponse?
            ) {
                DGLog.i("$TAG onReceivedHttpError r = ${r?.url}, e = ${e?.statusCode}")
                //主页面返回 4xx 或 5xx 时显示错误页面
                val statusCode = e?.statusCode ?: 0
                // For example a main-frame 404 shows "抱歉，您要找的页面不见了(404)" and a 503 shows
                // "服务器出现异常(503)"; a missing response counts as status 0 and falls to super.
                if (statusCode in 400..599 && (r != null && r.isForMainFrame)) {
                    var msg = "服务器出现异常"
                    if (statusCode in 400..499) {
                        msg = "抱歉，您要找的页面不见了"
                    }
                    onPageError(-1, "$msg($statusCode)", r?.url?.toString())
                } else {
                    super.onReceivedHttpError(view, r, e)
                }
            }

            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, e: SslError?
            ) {
                // The request is always cancelled, never allowed to proceed, so pages with
                // certificate errors do not load.
                DGLog.e("$TAG onReceivedSslError, error = ${e?.url}, ${e?.toString()}")
                //证书校验失败, 取消请求
                handler?.cancel()
            }

            // Clears the dead WebView and rebuilds it together with the listeners; returning true
            // tells the system the crash was handled, so the app process is not killed.
            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                DGLog.i("$TAG onRenderProcessGone")
                // didCrash and rendererPriorityAtExit exist only from API 26, so they are logged
                // only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DGLog.i("$TAG didCrash = ${detail?.didCrash()} Priority = ${detail?.rendererPriorityAtExit()}")
                }
                WebViewHelper.clearWebView(view)
                initWebView()
                initListener()
                return true
            }

            // The latest scale factor is kept in mNewScale, which starts at 1.0.
            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                DGLog.i("$TAG onScaleChanged, oldScale = $oldScale, newScale= $newScale")
                super.onScaleChanged(view, oldScale, newScale)
                mNewScale = newScale
            }

            // Serves URLs that the media service recognizes as custom scheme; returns null for
            // other URLs, and also on any exception, so the caller moves on to the offline proxy.
            private fun getCustomWebResourceResponse(url: String?): WebResourceResponse? {
                val mediaService = DGServiceManager.get(IDGMediaService::class.java)
                if (mediaService != null && mediaService.isCustomScheme(url)) {
                    try {
                        val inputStream = mediaService.getInputStream(url)
                        val responseHeaders =
                            mapOf(
                                "Cache-Control" to "no-cache",
                                "Timing-Allow-Origin" to "*",
                                "Access-Control-Allow-Origin" to "*",
                            )
                        // A null stream still produces a response, 404 "not found", so the WebView
                        // gets an explicit failure instead of a network attempt.
                        val status = if (inputStream == null) 404 else 200
                        val statusText = if (inputStream == null) "not found" else "OK"
                        // The MIME type comes from the URL extension, for example ".png" gives
                        // "image/png"; an unknown extension gives a null MIME type.
                        return WebResourceResponse(
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)),
                            "UTF-8",
                            status,
                            statusText,
                            responseHeaders,
                            inputStream,
                        )
                    } catch (e: Exception) {
                        DGLog.e(e, "bridgeWebView url convert to webSource fail, ${e.message}")
                        return null
                    }
                }
                return null
            }

            // Returns true when the URL was taken over: a non-empty transformed URL is either
            // blocked with the auth error page or loaded in place with the original headers;
            // otherwise a blocked original URL shows the auth error page, and any remaining URL is
            // offered to openUrl, whose result decides.
            private fun canOverrideUrlLoading(
                url: String?,
                headers: Map<String, String>? = null,
            ): Boolean {
                // A null service or null result gives "", which means there is no transformed URL.
                val mSchemeUrl =
                    DGServiceManager.get(IDGUrlLoaderService::class.java)?.transformUrl(context(), url)
                        ?: ""
                val configService = DGServiceManager.get(IDGConfigService::class.java)
                if (mSchemeUrl.isNotEmpty()) {
                    if (configService?.isInterceptUrl(mSchemeUrl) == true) {
                        onPageError(IBridgeFragment.PAGE_CODE_AUTH, "", mSchemeUrl)
                    } else {
                        mBridgeWeb?.getUrlLoader()?.loadUrl(mSchemeUrl, headers)
                    }
                    return true
                }
                if (configService?.isInterceptUrl(url) == true) {
                    onPageError(IBridgeFragment.PAGE_CODE_AUTH, "", url)
                    return true
                }
                val urlLoaded =
                    DGServiceManager.get(IDGUrlLoaderService::class.java)?.openUrl(context(), url)
                        ?: false
                return urlLoaded
            }

            // On API 24+ the offline proxy rewrites the URL before the override checks, so those
            // checks see the rewritten URL.
            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                DGLog.i(
                    "$TAG shouldOverrideUrlLoading mainFrame = ${request.isForMainFrame}, ${request.url}"
                )
                val url = mOfflineLoaderProxy.shouldOverrideUrlLoading(request.url.toString())
                if (canOverrideUrlLoading(url, request.requestHeaders)) {
                    return true
                }
                DGLog.i(
                    "$TAG shouldOverrideUrlLoading default r = ${request.url}"
                )
                return super.shouldOverrideUrlLoading(view, request)
            }

            // On older APIs the override checks see the raw URL; the offline proxy is called only
            // when nothing took over, and its return value is not used.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                DGLog.i("$TAG shouldOverrideUrlLoading url = $url")
                if (canOverrideUrlLoading(url)) {
                    return true
                }
                mOfflineLoaderProxy.shouldOverrideUrlLoading(url)
                DGLog.i(
                    "$TAG shouldOverrideUrlLoading default url = $url"
                )
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Lookup order is custom media scheme, then offline package, then default network
            // loading; the first non-null response wins.
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                DGLog.i("$TAG shouldInterceptRequest request = ${request.url}")
                val url = request.url.toString()
                var webResourceResponse = getCustomWebResourceResponse(url)
                if (webResourceResponse != null) {
                    return webResourceResponse
                }
                webResourceResponse =
                    mOfflineLoaderProxy.shouldInterceptRequest(SystemWebResourceRequest(request))
                        ?.toSystemWebResourceResponse()
                if (webResourceResponse != null) {
                    return webResourceResponse
                }
                return super.shouldInterceptRequest(view, request)
            }

            // Legacy variant with the same order as the request-based overload, built from the
            // bare URL.
            @Deprecated("Deprecated in Java")
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                DGLog.i("$TAG shouldInterceptRequest url = $url")
                var webResourceResponse: WebResourceResponse? = getCustomWebResourceResponse(url)
                if (webResourceResponse != null) {
                    return webResourceResponse
                }
                webResourceResponse =
                    mOfflineLoaderProxy.shouldInterceptRequest(SystemWebResourceRequest(url))
                        ?.toSystemWebResourceResponse()
                if (webResourceResponse != null) {
                    return webResourceResponse
                }
                return super.shouldInterceptRequest(view, url)
            }

            // Clearing here, after the new entry is recorded, leaves only the reloaded page in the
            // back/forward list.
            override fun doUpdateVisitedHistory(view: WebView, s: String?, b: Boolean) {
                super.doUpdateVisitedHistory(view, s, b)
                if (mClearHistoryOnce) {
                    view.clearHistory()
                    mClearHistoryOnce = false
                }
            }
        }

    /**
     * Builds the error page URL from the configured error HTML, description, code and failing URL,
     * plus a flag for whether the host is the home activity, then loads it in this WebView.
     */
    private fun onPageError(code: Int, description: String?, url: String?) {
        DGLog.e("onPageError-----> d = $description, t = $code, url = $url")
        mBridgeWeb?.getUrlLoader()?.loadUrl(getBridgePageModelProvider().getPageErrorUrl(
            Bridge.getBridgeConfig(sourceHost()).pageErrorHtmlUrl, description, code, url,
            mActivity is BridgeHomePageActivity
        ))
    }

    /**
     * Last scale reported by onScaleChanged; 1.0 until the page is zoomed.
     */
    private var mNewScale: Float = 1.0f

    /**
     * Returns null for a negative index, an empty list or an index at or past the end; for example
     * a list of 3 items gives items 0–2 and null for 3.
     */
    private fun getWebHistoryItem(idx: Int): WebHistoryItem? {
        return if (idx < 0 || mSourceView?.copyBackForwardList()?.size ?: 0 <= 0 || mSourceView?.copyBackForwardList()?.size ?: 0 <= idx) {
            null
        } else {
            mSourceView?.copyBackForwardList()?.getItemAtIndex(idx)
        }
    }

    /**
     * Maps console levels to logger levels, serves synchronous bridge calls through JS prompt, and
     * forwards title changes.
     */
    private val mWebChromeClient = object : BridgeWebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            when (consoleMessage.messageLevel()) {
                ConsoleMessage.MessageLevel.DEBUG -> {
                    DGLog.d("consoleMessage:${consoleMessage.message()}")
                }

                ConsoleMessage.MessageLevel.ERROR -> {
                    DGLog.e("consoleMessage:${consoleMessage.message()}")
                }

                ConsoleMessage.MessageLevel.WARNING -> {
                    DGLog.w("consoleMessage:${consoleMessage.message()}")
                }

                ConsoleMessage.MessageLevel.LOG -> {
                    DGLog.i("consoleMessage:${consoleMessage.message()}")
                }

                else -> {
                    DGLog.d("consoleMessage:${consoleMessage.message()}")
                }
            }
            return super.onConsoleMessage(consoleMessage)
        }

        // A prompt whose message the bridge invoker answers with non-null text is confirmed with
        // that text and consumed; otherwise the default prompt handling runs, which may show a
        // dialog.
        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String?,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            var resp: String? = null
            if (message != null) {
                val invoker = mBridgeFunctionDisposer.jsFunctionInvoker
                resp = invoker?.invokeSync(message, defaultValue)
            }
            if (resp != null) {
                DGLog.d("sync bridgeInvoke: $message $defaultValue , response:${resp}")
                result.confirm(resp)
                return true
            }
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        // Title changes arrive here and in onPageFinished, both handled by onTitleChange.
        override fun onReceivedTitle(view: WebView, s: String?) {
            super.onReceivedTitle(view, s)
            onTitleChange(view, s)
        }

    }
    /**
     * The full user agent from the bridge config replaces the default one; otherwise a configured
     * suffix is appended after a space, so suffix S gives "<default UA> S", and no suffix leaves
     * the default UA unchanged.
     */
    private val mBridgeWebSettings: IBridgeWebSettings = object : BridgeWebViewSettings() {
        override fun toSetting(webView: WebView): IBridgeWebSettings {
            val settings = super.toSetting(webView)
            // Remote debugging of page content follows the bridge debug flag and applies
            // process-wide, not only to this view.
            WebView.setWebContentsDebuggingEnabled(Bridge.isDebugMode())
            val bridgeConfig = Bridge.getBridgeConfig(sourceHost())
            val userAgent = bridgeConfig.bridgeUserAgent
            if (!TextUtils.isEmpty(userAgent)) {
                mWebSettings.userAgentString = userAgent
                return settings
            }
            val userAgentSuffix = bridgeConfig.bridgeUserAgentSuffix
            val suffix = if (userAgentSuffix != null) " $userAgentSuffix" else ""
            val defaultUA = WebSettings.getDefaultUserAgent(context)
            mWebSettings.userAgentString = "$defaultUA$suffix"
            return settings
        }
    }

    /**
     * Writes the title to both the page model and the nav bar; when the title contains the error
     * page file name the title is cleared instead.
     */
    private fun onTitleChange(view: WebView, s: String?) {
        getBridgePageModelProvider().setPageIndex(getCurrentPageIndex())
        val errorHtmlUrl = Bridge.getBridgeConfig(sourceHost()).pageErrorHtmlUrl
        val errorPage = (errorHtmlUrl ?: "file:///android_asset/bratetia/html/dg_error_page.html")
        // Keeps only the file name after the last slash, for example "…/html/dg_error_page.html"
        // becomes "dg_error_page.html".
        val page = errorPage.substring(errorPage.lastIndexOf("/") + 1)
        DGLog.i("$TAG, onReceivedTitle: $s")
        if (s?.contains(page) == true) {
            getBridgePageModelProvider().currentBridgePageModel().getBridgePageInfoBean()
                .setTitleText(null)
            mBinding.navBar.setTitleText(null)
        } else {
            val webUrl = view.url
            // DGBridgeHelper derives the displayed title from the page title and the current URL,
            // with "" when the URL is null.
            val title = DGBridgeHelper.getTitle(s, webUrl ?: "")
            getBridgePageModelProvider().currentBridgePageModel().getBridgePageInfoBean()
                .setTitleText(title)
            mBinding.navBar.setTitleText(title)
        }
    }

    /**
     * Page stack index of the last finished page; goBack treats it as the previous index, and
     * eventController uses it to pick the page.
     */
    private var mCurrentPageIndex: Int = 0
    override fun currentPageIndex(): Int {
        return mCurrentPageIndex
    }

    override fun getExtra(k: String): Any? {
        return getBridgePageModelProvider().getPageExtra(k)
    }

    override fun <T> getExtra(k: String, clz: Class<T>?): T? {
        return getBridgePageModelProvider().getPageExtra(k, clz)
    }

    override fun putExtra(k: String, v: Any?) {
        getBridgePageModelProvider().putPageExtra(k, v)
    }

    override fun getBridgeJSExecutor(): IBridgeJSExecutor {
        return mBridgeJSExecutor
    }

    override fun getOfflineLoaderProxy(): IOfflineLoaderProxy {
        return mOfflineLoaderProxy
    }


    /**
     * Events go to the controller of the page at mCurrentPageIndex, so they follow the last
     * finished page rather than one still loading.
     */
    override fun eventController(): IBridgeSourceEventController {
        return eventController(mCurrentPageIndex)
    }

    /**
     * Creates the sender on first use and reuses it after that.
     */
    override fun eventSender(): IBridgeSourceEventSender {
        if (mBridgeSourceEventSender == null) {
            mBridgeSourceEventSender = super.eventSender()
        }
        return mBridgeSourceEventSender!!
    }

    override fun pageConfig(): BridgePageConfig {
        return getBridgePageModelProvider().currentBridgePageModel()
    }

    override fun pagePath(): String? {
        return mSourceView?.url
    }

    /**
     * WebView must be read on the main thread, so other threads block until the main thread
     * returns the URL; a null URL becomes the text "null" through the string template.
     */
    override fun getSourcePageUrl(): String {
        if (Looper.getMainLooper().isCurrentThread) {
            return "${mSourceView.url}"
        }
        // 非主线程时切换到主线程读取
        return runBlocking {
            withContext(CoroutineScope(Dispatchers.Main).coroutineContext) {
                "${mSourceView.url}"
            }
        }
    }

    /**
     * Returns false while the video controller reports a video state and true otherwise, including
     * when no controller exists yet.
     */
    override fun isScreenOrientationState(): Boolean {
        val controller = mBridgeWeb?.getVideoController()
        if (controller != null) {
            return !controller.isVideoState()
        }
        return true
    }

    override fun sourceHost(): String {
        val sourceHost = super.sourceHost()
        // An empty host falls back to "bratetia", so config lookups always get a key.
        if (sourceHost.isEmpty()) return "bratetia"
        return sourceHost
    }

    /**
     * Exposes the same cache array that onSaveInstanceState saves and onViewCreated restores.
     */
    override fun windowPageConfigs(): SparseArray<BridgePageConfig> {
        return getBridgePageModelProvider().getPageModelCacheArray()
    }

    /**
     * Host of the current page, taken from onPageFinished's parse of the page URL.
     */
    override fun getStorageHost(): String? {
        return pageConfig().bridgePageInfoBean.pageHost
    }

    /**
     * Runs posted to the WebView's queue; session and all cookies are removed asynchronously and
     * then flushed, and any exception is ignored.
     */
    override fun clearCookie() {
        DGLog.i("调用了clearCookie")
        mSourceView.post {
            try {
                CookieManager.getInstance().removeSessionCookies { value: Boolean ->
                    DGLog.d("clearCookie removeSessionCookies:$value")
                }
                CookieManager.getInstance().removeAllCookies { value: Boolean ->
                    DGLog.d("clearCookie removeAllCookies:$value")
                }
                CookieManager.getInstance().flush()
            } catch (_: Exception) {
            }
        }
    }

    override fun syncCookieToNative(domainList: List<String>) {
    }

    /**
     * Both branches clear this view's cache including disk files; true also clears saved HTTP
     * auth, form data and all web storage for every WebView in the app, while false clears only
     * this view's form data and history. Exceptions are ignored.
     */
    override fun clearCache(allBridge: Boolean) {
        DGLog.i("调用了clearCache allBridge = $allBridge")
        try {
            mSourceView?.clearCache(true)
            if (allBridge) {
                WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
                WebViewDatabase.getInstance(context).clearFormData()
                WebStorage.getInstance().deleteAllData()
            } else {
                mSourceView?.clearFormData()
                mSourceView?.clearHistory()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Clears only this WebView's cache, form data and history; exceptions are ignored.
     */
    override fun clearCache() {
        DGLog.i("调用了clearCache")
        try {
            mSourceView?.clearCache(true)
            mSourceView?.clearFormData()
            mSourceView?.clearHistory()
        } catch (_: Exception) {

        }
    }

    override fun getUrlLoader(): IUrlLoader? {
        return mBridgeWeb?.getUrlLoader()
    }

    /**
     * Wires nav bar clicks; called again after initWebView whenever the WebView is rebuilt.
     */
    open fun initListener() {
        mBinding.navBar.setOnBackClickListener {
            // Back closes the activity only when back is allowed and there is no web history left;
            // when back is not allowed the tap does nothing.
            if (isAllowBackPressed() && !this@BridgeWebViewFragment.goBack()) {
                close()
            }
        }.setOnCloseClickListener {
            //关闭当前页面
            close()
        }.setLeftMenuClickListener { _, item ->
            val data = JSONObject().put(
                "eventData", JSONObject().put(
                    "tag", item.tag
                )
            )
            // Menu taps reach the page as {"eventData":{"tag":<item tag>}} under the left or right
            // event name.
            eventController().fireEvent(
                this@BridgeWebViewFragment, ON_NAV_BAR_LEFT_ITEM_CLICK, data
            )
        }.setRightMenuClickListener { _, item ->
            val data = JSONObject().put(
                "eventData", JSONObject().put(
                    "tag", item.tag
                )
            )
            eventController().fireEvent(
                this@BridgeWebViewFragment, ON_NAV_BAR_RIGHT_ITEM_CLICK, data
            )
        }.setOnMoreClickListener {
            val invoker = mBridgeFunctionDisposer.jsFunctionInvoker
            // The more button calls the page's toolbar menu function with param set to the text
            // "{}".
            invoker?.invoke(ON_SHOW_TOOLBAR_MENU, null, JSONObject().put("param", "{}"))
        }
    }

    /**
     * Finishes the host activity unless it is already finishing; a detached fragment does nothing.
     */
    fun close() {
        activity?.apply {
            if (!isFinishing) {
                finish()
            }
        }
    }

    /**
     * Builds the WebView and decides whether to load the start URL; it must run after onCreateView
     * because it uses the binding, and it sets mSourceView and mOfflineLoaderProxy that later
     * callbacks use.
     */
    private fun initWebView() {
        val colorHex = DGServiceManager.get(IDGConfigService::class.java)?.getAvailableHomePageConfig()?.getTabBarStyle()?.getNavbarProgressColor()
        // The configured progress color wins; the theme attribute color is the fallback.
        val color = DGResource.getColor(
            colorHex, DGResource.getTypeValueColor(
                context, com.bratetia.library.uikit.R.attr.dg_ui_progress_color
            )
        )
        val layoutParams = mBinding.root.layoutParams ?: FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mBridgeWeb = BridgeWeb.with(this)
            .setBridgeWebParent(mBinding.flWebView, layoutParams)
            .useDefaultIndicator(color, SizeUtils.dp2px(2.5f))
            .setBridgeWebWebSettings(mBridgeWebSettings)
            .setWebViewClient(mWebViewClient)
            .setWebChromeClient(mWebChromeClient)
            .addJavascriptInterface(mBridgeFunctionDisposer.name, mBridgeFunctionDisposer)
            .createBridgeWeb().get()
        mSourceView = mBridgeWeb!!.getWebCreator().bridgeView
        mOfflineLoaderProxy = DGOffline.getOfflineLoaderProxyFactory().create(mSourceView)
        // Restoring here gives back the previous back/forward list, which the check below compares
        // with the requested page.
        if (mSavedInstanceState != null) {
            mSourceView.restoreState(mSavedInstanceState!!)
        }
        mSourceView.setDownloadListener { url, _, _, _, _ ->
            DGBridgeHelper.showWebViewDownloadStartDialog(
                mActivity, url
            )
        }
        // API 33 uses the typed getParcelable; older versions use the untyped one.
        val bridgePageInfo: BridgePageInfoBean? = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable("bridge_page_info", BridgePageInfoBean::class.java)
            } else {
                it.getParcelable("bridge_page_info")
            }
        }
        // Load when there is no history; with history, load only when the requested URL differs
        // from the original URL of the first entry, for example a restored stack starting at page
        // A while arguments ask for page B.
        var needLoadUrl = mSourceView.copyBackForwardList().size <= 0
        if (mSourceView.copyBackForwardList().size > 0 && !TextUtils.isEmpty(bridgePageInfo?.pageUrl)) {
            val url = bridgePageInfo?.pageUrl
            val item = mSourceView.copyBackForwardList().getItemAtIndex(0)
            needLoadUrl = !TextUtils.equals(url, item?.originalUrl)
            if (needLoadUrl) {
                //页面栈变化重新加载, 后续需要清空历史
                mClearHistoryOnce = true
                DGLog.d("栈已存在数据: 页面变化重新加载, 后续需要清空历史")
            }
        }
        if (needLoadUrl) {
            // Without a parcelled page info, a bean is built from the "open_url" and "page_title"
            // arguments.
            val info = bridgePageInfo ?: BridgePageInfoBean().apply {
                arguments?.getString("open_url")?.apply {
                    pageUrl = this
                }
                arguments?.getString("page_title")?.apply {
                    titleText = this
                }
            }
            mBinding.navBar.visibility = if (info.isNavBarHidden) View.GONE else View.VISIBLE
            if (info.pageUrl.isNullOrEmpty()) {
                // 访问的URL不正确（空）
                onPageError(-1,"页面不存在，请联系工作人员处理！","")
            } else {
                if (DGServiceManager.get(IDGConfigService::class.java)?.isInterceptUrl(info.pageUrl) == true) {
                    onPageError(IBridgeFragment.PAGE_CODE_AUTH, "", info.pageUrl)
                } else {
                    // The offline proxy may replace the URL with an offline one before it is
                    // loaded.
                    mBridgeWeb?.go(mOfflineLoaderProxy.loadUrl(info.pageUrl))
                }
            }
            //初始化默认的param data
            getBridgePageModelProvider().initPageModel(info)
            refresh(getBridgePageModelProvider().currentBridgePageModel())
        } else {
            DGLog.d("不加载页面: 栈已存在数据")
        }
    }

    /**
     * Saves page configs, the model, the lazy flag and the WebView state; the WebView bytes are
     * dropped when they exceed MAX_STATE_LENGTH.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val pageModelProvider = getBridgePageModelProvider()
        outState.putSparseParcelableArray(
            KEY_PAGE_CONFIG_ARRAY, pageModelProvider.getPageModelCacheArray()
        )
        outState.putParcelable(KEY_PAGE_CONFIG_MODEL, pageModelProvider)
        outState.putBoolean(KEY_PAGE_LAZY_LOADED, mLazyLoaded)
        if (null != mSourceView) {
            mSourceView.saveState(outState)
            val webViewBundle = outState.getByteArray(SAVE_RESTORE_STATE_KEY)
            // For example 600 KB of WebView state is removed and logged as "600kb"; page configs
            // are still saved.
            if (webViewBundle != null && webViewBundle.size > MAX_STATE_LENGTH) {
                //对Crash数据的兼容
                outState.remove(SAVE_RESTORE_STATE_KEY)
                val s = String.format(
                    Locale.getDefault(),
                    "Can't save state: %dkb is too long",
                    webViewBundle.size / 1024
                )
                DGLog.e(s)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The WebView lifecycle is destroyed after the fragment's own onDestroy; the offline proxy is
     * only destroyed if it was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBridgeWeb?.getWebLifeCycle()?.onDestroy()
        if (::mOfflineLoaderProxy.isInitialized) {
            mOfflineLoaderProxy.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        mBridgeWeb?.getWebLifeCycle()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Lazy pages build their WebView on the first resume only; later resumes just resume the
        // WebView.
        if (!mLazyLoaded && arguments != null && arguments?.getBoolean("bridge_page_lazy_load") == true) {
            initWebView()
            initListener()
            mLazyLoaded = true
        }
        mBridgeWeb?.getWebLifeCycle()?.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = BridgeFragmentWebviewBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; any other host makes this cast throw.
        mActivity = context as AppCompatActivity
    }

    /**
     * On recreation, restores the lazy flag for non-lazy pages, rebuilds the WebView if it had
     * been loaded but no view exists, and restores the page configs; non-lazy pages with arguments
     * are then built here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            if ((arguments == null || arguments?.getBoolean("bridge_page_lazy_load") != true)
                && savedInstanceState.containsKey(KEY_PAGE_LAZY_LOADED)
            ) {
                // 异常恢复时, 从保存的状态中恢复懒加载标记
                mLazyLoaded = savedInstanceState.getBoolean(KEY_PAGE_LAZY_LOADED)
            }
            // 已加载过但视图尚未创建时, 重新初始化
            if (mLazyLoaded && mSourceView == null) {
                initWebView()
                initListener()
            }
            val configArray = savedInstanceState.getSparseParcelableArray<BridgePageConfig>(
                KEY_PAGE_CONFIG_ARRAY
            )
            if (configArray != null) {
                // 异常恢复时, 从保存的状态中恢复页面的配置
                getBridgePageModelProvider().setPageModelCacheArray(configArray)
            }
        }
        // Only fragments with arguments reach initWebView here; lazy pages wait for onResume.
        if (!mLazyLoaded && arguments != null && arguments?.getBoolean("bridge_page_lazy_load") != true) {
            initWebView()
            initListener()
            mLazyLoaded = true //加载了view
        }
    }

    /**
     * Returns false when the WebView cannot go back, so callers close the page; when the history
     * index changed, the model and extras of the page left are discarded and the new index is
     * recorded.
     */
    override fun goBack(): Boolean {
        val idx = mCurrentPageIndex
        if (mBridgeWeb?.goBack() == true) {
            // For example leaving index 2 for index 1 removes the model and extras stored under 2.
            val index = getCurrentPageIndex()
            //在页面栈的指针改变时,进行页面的 pageInfo 清理
            if (index != idx) {
                //清除之前页面的配置数据
                getBridgePageModelProvider().removePageModel(idx)
                //清理数据
                getBridgePageModelProvider().removePageExtra(idx)
                //更新新的指针位置
                getBridgePageModelProvider().setPageIndex(index)
            }
            // The offline proxy is notified after every successful back step, even when the index
            // stays the same.
            mOfflineLoaderProxy.onPageGoBack()
            return true
        }
        return false
    }

    override fun getNavigationBar(): DGNavigationBar {
        return mBinding.navBar
    }

    /**
     * Stores the config as the current page model, then applies it to the nav bar, status bar and
     * layout, but only for the visible fragment of the home activity and only while attached.
     */
    override fun refresh(pageConfig: BridgePageConfig) {
        getBridgePageModelProvider().setCurrentPageModel(pageConfig)

        // 添加 tab 的监听回调数据的校验
        mActivity?.apply {
            // 首页会有多个Fragment需要过滤
            if (this is BridgeHomePageActivity) {
                // Inside the home activity only the fragment the activity reports as its current
                // bridge source may change the shared status bar and nav bar.
                val curSource = this.bridgeSource
                if (curSource != this@BridgeWebViewFragment) {
                    DGLog.d("Fragment: 不同页面 page:${curSource?.hashCode()}, cur:${this@BridgeWebViewFragment.hashCode()}")
                    return
                }
                // pageId 不一致则退出
                if (curSource is Fragment) {
                    val curPageId = curSource.arguments?.let {
                        if (Build.VERSION.SDK_INT >= 33) {
                            it.getParcelable("bridge_page_info", BridgePageInfoBean::class.java)
                        } else {
                            it.getParcelable<BridgePageInfoBean>("bridge_page_info")
                        }
                    }?.pageId
                    val sourcePageId = arguments?.let {
                        if (Build.VERSION.SDK_INT >= 33) {
                            it.getParcelable("bridge_page_info", BridgePageInfoBean::class.java)
                        } else {
                            it.getParcelable<BridgePageInfoBean>("bridge_page_info")
                        }
                    }?.pageId
                    // Also requires the same pageId in both fragments' page info; two null pageIds
                    // count as equal.
                    if (!TextUtils.equals(curPageId, sourcePageId)) {
                        DGLog.d("Fragment: 不同Id")
                        return
                    }
                }
            }
        }

        // 视图未添加时不刷新
        if (!isAdded) return

        //bar
        mBinding.navBar.setLeftControl(
            with(DGBridgeHelper) { pageConfig.getLeftMenuItemList().toDGNavigationBarMenuItemList() }
        ).setLeftControlVisibility(!pageConfig.getLeftMenuItemList()
            .isNullOrEmpty()).setRightControl(
            with(DGBridgeHelper) { pageConfig.getRightMenuItemList().toDGNavigationBarMenuItemList() }
        ).setRightControlVisibility(
            !pageConfig.getRightMenuItemList().isNullOrEmpty()
        )

        // Nav bar, status bar, layout rule and scrollbar all come from the page info bean.
        pageConfig.getBridgePageInfoBean()?.apply {
            updateNavBarParams(this)
            // 显示或隐藏顶部状态栏
            if (isShowStatusBar) {
                DGPageUtils.showSystemStatusBar(activity)
                // A non-white tint color selects the dark status bar style.
                DGPageUtils.setStatusBarStyle(activity, statusBarTintColor != Color.WHITE, isFullScreen)
                DGPageUtils.setStatusBarColor(activity, statusBarBgColor)
            } else {
                DGPageUtils.hideSystemStatusBar(activity)
            }
            // 设置NavBar是否占据背景
            val lp = mBinding.flWebView.layoutParams as RelativeLayout.LayoutParams
            // Full screen removes the rule placing the web view below the nav bar, so content
            // draws under it.
            if (isFullScreen) {
                lp.removeRule(RelativeLayout.BELOW)
            } else {
                lp.addRule(RelativeLayout.BELOW, mBinding.navBar.id)
            }
            // 设置滚动条
            mSourceView?.isVerticalScrollBarEnabled = this.isScrollbarEnabled
        }
    }

    /**
     * Replaces the arguments and loads "open_url" when it is present; the page model is not
     * re-initialized here.
     */
    override fun updateArguments(bundle: Bundle?) {
        arguments = bundle
        val url: String? = bundle?.getString("open_url")
        url?.apply {
            mBridgeWeb?.getUrlLoader()?.loadUrl(url)
        }
    }

    /**
     * Throws when the fragment is not attached, because mActivity is set only in onAttach.
     */
    override fun context(): Context {
        return mActivity!!
    }

    private fun updateNavBarParams(info: BridgePageInfoBean) {
        // 根据页面信息更新导航栏
        DGLog.d("----info:$info")
        mBinding.navBar.apply {
            visibility = if (info.isNavBarHidden) View.GONE else View.VISIBLE
            setBackCloseSpacing(info.closeItemSpacing)
            setCustomItemSpacing(info.customItemSpacing)
            setCustomItemTextSize(info.navBarBtnTextSize)
            setCustomItemTinkerColor(info.navBarTintColor)
            setTinkerColor(info.navBarTintColor)
            setBackText(info.backBtnTitle)
            setBackTextVisibility(!TextUtils.isEmpty(info.backBtnTitle))
            setBackTextSize(info.navBarBtnTextSize)
            setBackIconVisibility(info.isShowBack)
            // The close icon needs both the isShowClose flag and web history to go back to.
            setCloseIconVisibility(info.isShowClose && mSourceView?.canGoBack() == true)
            setTitleText(info.titleText)
            setTitleTextSize(info.titleTextSize)
            setTitleTextColor(info.titleTextColor)
            setMoreIconVisibility(info.isShowMore)
            setBarBackgroundColor(info.navBarBgColor)
            setStatusBarColor(info.statusBarBgColor)
            // The nav bar's own status bar area is shown only when the page is full screen and
            // also shows the status bar.
            setShowStatusBar(info.isFullScreen and info.isShowStatusBar)
            // 设置左/右
            setLeftControlVisibility(info.isShowLeftMenu)
            setRightControlVisibility(info.isShowRightMenu)
        }
    }

    /**
     * Created once: taken from the saved state when present, else new; later calls return the same
     * instance, so saved state read after the first call is ignored.
     */
    private fun getBridgePageModelProvider(): BridgePageConfigModel {
        if (mPageConfigModel == null) {
            var pageConfig: BridgePageConfigModel? = null
            if (mSavedInstanceState != null) {
                pageConfig = if (Build.VERSION.SDK_INT >= 33) {
                    mSavedInstanceState?.getParcelable(KEY_PAGE_CONFIG_MODEL, BridgePageConfigModel::class.java)
                } else {
                    mSavedInstanceState?.getParcelable(KEY_PAGE_CONFIG_MODEL)
                }
            }
            if (pageConfig == null) {
                pageConfig = BridgePageConfigModel()
            }
            mPageConfigModel = pageConfig
        }
        return mPageConfigModel!!
    }

    /**
     * A param for another pageId is ignored, so only the page that matches receives it.
     */
    override fun setResumeParam(pageId: String, param: Any?) {
        // 相同的pageId, 才真正设置回退数据
        if (TextUtils.equals(pageId, pageConfig().getBridgePageInfoBean().pageId)) {
            this.mResumeParam = param
        }
    }

    /**
     * Index in the back/forward list, with the -1 of an empty list or missing view mapped to 0.
     */
    fun getCurrentPageIndex(): Int {
        var count = mSourceView?.copyBackForwardList()?.currentIndex ?: 0
        if (count < 0) {
            count = 0
        }
        return count
    }

    override fun isAllowBackPressed(): Boolean {
        return pageConfig().getBridgePageInfoBean().isAllowBackPressed
    }

    /**
     * "fullScreen" true asks for a scrolling capture of the whole page; missing or false captures
     * the visible view.
     */
    override fun captureView(jsonObject: JSONObject): Bitmap? {
        var screenView: View? = null
        //滚动截图
        val scrollToFull = jsonObject.optBoolean("fullScreen")
        screenView = sourceView()
        return ScreenshotUtils.INSTANCE.takeScreenshot(activity, scrollToFull, screenView)
    }

    companion object {
        private const val TAG = "bridgeWebView"
        private const val KEY_PAGE_CONFIG_ARRAY = "key_page_config_array"
        private const val KEY_PAGE_CONFIG_MODEL = "key_page_config_model"
        private const val KEY_PAGE_LAZY_LOADED = "key_page_lazy_loaded"
        /**
         * Key read back from the bundle after WebView.saveState to measure and drop the WebView's
         * saved bytes.
         */
        private const val SAVE_RESTORE_STATE_KEY = "WEBVIEW_CHROMIUM_STATE"
        /**
         * 524,288 bytes; larger WebView state is dropped in onSaveInstanceState.
         */
        private const val MAX_STATE_LENGTH = 1024 * 512 // 0.5mb
        private const val ON_NAV_BAR_LEFT_ITEM_CLICK = "onNavBarLeftItemClick"
        private const val ON_NAV_BAR_RIGHT_ITEM_CLICK = "onNavBarRightItemClick"
        /**
         * Name of the JS function the more button invokes.
         */
        const val ON_SHOW_TOOLBAR_MENU = "showToolbarMenu"
    }
}
