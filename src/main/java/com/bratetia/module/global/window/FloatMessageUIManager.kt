/*
 * Shows one web page in a draggable floating window and keeps that window following the user from
 * activity to activity. create builds the layout from the parameter bean, prepares an EasyFloat
 * builder tagged with the activity's toString, then starts loading the page in a bridge-enabled
 * WebView. The float is shown, with the WebView put into its container, only on the first
 * onPageFinished and only if no main-frame error was seen. The shared state (last parameters, last
 * position, per-activity cache and the showing flag) lets onResume rebuild the float in a newly
 * resumed activity and lets a drag move every cached float. closeFloatWindow dismisses them all
 * and resets that state.
 */
package com.bratetia.module.global.window

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity


import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceEventController
import com.bratetia.bridge.api.IBridgeSourceEventSender
import com.bratetia.bridge.api.IBridgeSourceEvnController
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.IBridgeSourceUIController
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.core.Bridge
import com.bratetia.bridge.core.impl.BridgeSourceEventController
import com.bratetia.bridge.core.impl.BridgeSourceEventSender
import com.bratetia.bridge.core.impl.BridgeSourceEvnController
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.bridge.web.BridgeWebViewSettings
import com.bratetia.bridge.web.IBridgeWebSettings
import com.bratetia.bridge.web.WebViewJSExecutor
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.IDGStorageHostProvider
import com.bratetia.library.uikit.easyfloat.EasyFloat
import com.bratetia.library.uikit.easyfloat.OnFloatCallbacksImpl
import com.bratetia.library.uikit.easyfloat.enums.SidePattern
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.common.BridgeWebUtils
import com.bratetia.module.global.window.bean.BridgeFloatWindowParam
import com.bratetia.module.shortcut.R

import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import com.bratetia.library.uikit.utils.DGResource
import com.luck.picture.lib.utils.DensityUtil

object FloatMessageUIManager {
    const val TAG = "FloatWeb"
    /**
     * Parameters of the latest create call, reused by onResume to rebuild the float in another
     * activity; closeFloatWindow clears them.
     */
    private var lastParam: BridgeFloatWindowParam? = null
    /**
     * Screen position in pixels, where 0 means unset: create then takes it from param.frame (x =
     * 16dp at density 3.0 gives 48f), and dragEnd overwrites it with the dropped location.
     */
    var lastX = 0f
    var lastY = 0f
    /**
     * Keyed by activity, and each key's toString is also the EasyFloat tag of that activity's
     * float, so iterating the keys reaches every float for dismiss or move.
     */
    private val floatCache = mutableMapOf<Activity, FloatMessage>()
    /**
     * Becomes true only after a page load succeeds; onResume recreates floats only while it is
     * true.
     */
    private val isShowing = AtomicBoolean(false)

    //根据数据模型创建对应的view
    private fun createRelativeLayout(ctx: Activity, param: BridgeFloatWindowParam?): RelativeLayout {
        // Validation failures throw RuntimeException, and create does not catch them, so they
        // reach create's caller before any float or WebView exists.
        if (param == null) {
            throw RuntimeException("浮窗宽、高、Url不可以为空")
        }
        val rl = RelativeLayout(ctx)
        val frame = param.frame ?: throw RuntimeException("浮窗的宽或高不能为空")
        // -1 and -2 map to MATCH_PARENT and WRAP_CONTENT; any other value is taken as dp and
        // truncated to pixels, e.g. width 150 at density 2.625 gives 393.75, which becomes 393.
        val lp = RelativeLayout.LayoutParams(
            when (frame.width) {
                -1 -> ViewGroup.LayoutParams.MATCH_PARENT
                -2 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, frame.width.toFloat(), ctx.resources.displayMetrics
                ).toInt()
            },
            when (frame.height) {
                -1 -> ViewGroup.LayoutParams.MATCH_PARENT
                -2 -> ViewGroup.LayoutParams.WRAP_CONTENT
                else -> TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, frame.height.toFloat(), ctx.resources.displayMetrics
                ).toInt()
            }
        )
        rl.layoutParams = lp
        // With a comma, the second comma-separated part is the colour, so "a,#80FF0000,b" uses
        // "#80FF0000"; Color.parseColor throws IllegalArgumentException on text it cannot parse.
        param.background?.let {
            val bg = it.let {
                if (it.contains(",")) {
                    it.split(",")[1]
                } else {
                    it
                }
            }
            rl.background = DGResource.createRectangleDrawable(Color.parseColor(bg), 0f)
        }
        // The let returns addView's Unit, never null, so the trailing elvis throws only when
        // param.web itself is null.
        param.web?.let {
            if (it.url.isNullOrEmpty()) {
                throw RuntimeException("浮窗加载的url不可以为空")
            }
            val flContainer = FrameLayout(ctx)
            // create later finds this id inside the shown float to insert the WebView, which is
            // not added here.
            flContainer.id = R.id.float_web_container
            val flLp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Margins are in dp, and each missing side defaults to 0.
            flLp.setMargins(
                DensityUtil.dip2px(ctx, it.margin?.start ?: 0f),
                DensityUtil.dip2px(ctx, it.margin?.top ?: 0f),
                DensityUtil.dip2px(ctx, it.margin?.end ?: 0f),
                DensityUtil.dip2px(ctx, it.margin?.bottom ?: 0f),
            )
            flContainer.layoutParams = flLp


            val exit = TextView(ctx)
            exit.id = R.id.float_button_exit
            // Colour and size are applied only when given; a missing exitButton leaves a TextView
            // with null text.
            param.exitButton?.textColor?.let {
                exit.setTextColor(Color.parseColor(it))
            }
            param.exitButton?.textSize?.let {
                exit.textSize = it
            }
            exit.text = param.exitButton?.text
            // The exit view closes the floats of every cached activity, not only this one.
            exit.setOnClickListener {
                closeFloatWindow()
            }
            val exitLP = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Aligned to the container's top and end edges, the -20dp top margin lifts the exit
            // view 20dp above the container's top corner.
            exitLP.setMargins(
                0, DensityUtil.dip2px(ctx, -20f), 0, 0
            )
            exitLP.addRule(RelativeLayout.ALIGN_TOP, flContainer.id)
            exitLP.addRule(RelativeLayout.ALIGN_END, flContainer.id)
            exit.layoutParams = exitLP
            // visible 0 shows it, -1 removes it from layout, and any other value, including a null
            // exitButton, keeps its space but hides it.
            exit.visibility =
                if (param.exitButton?.visible == 0) View.VISIBLE else if (param.exitButton?.visible == -1) View.GONE else View.INVISIBLE
            // Added before the container, so the container draws on top wherever the two overlap.
            rl.addView(exit)
            rl.addView(flContainer)
        } ?: throw RuntimeException("浮窗加载的url不可以为空")
        return rl
    }


    /**
     * Creates the WebView, wires it to the bridge and starts loading param.web.url. callback runs
     * once, from the first onPageFinished, with the error flag gathered so far and the WebView.
     */
    @SuppressLint("JavascriptInterface")
    private fun createWebView(
        ctx: Activity,
        rootView: FrameLayout,
        param: BridgeFloatWindowParam?,
        callback: ((isFailed: Boolean, WebView?) -> Unit)? = null
    ) {
        val mSetting = object : BridgeWebViewSettings() {
            override fun toSetting(webView: WebView): IBridgeWebSettings {
                val setting = super.toSetting(webView)
                WebView.setWebContentsDebuggingEnabled(Bridge.isDebugMode())
                val bridgeData = Bridge.getBridgeConfig("bratetia")
                val userAgent: String? = bridgeData.bridgeUserAgent
                if (!TextUtils.isEmpty(userAgent)) {
                    mWebSettings.userAgentString = userAgent
                    return setting
                }
                val bridgeUAS: String? = bridgeData.bridgeUserAgentSuffix
                val agent: String?
                agent = if (TextUtils.isEmpty(bridgeUAS)) {
                    webView.context.packageName
                } else {
                    bridgeUAS
                }
                val uaMap = java.lang.String.format(
                    agent + "/%s(%s) Language/%s",
                    BridgeWebUtils.getVersionName(ctx),
                    BridgeWebUtils.getVersionCode(ctx),
                    BridgeWebUtils.getLanguage()
                )
                mWebSettings.userAgentString = WebSettings.getDefaultUserAgent(ctx) + " " + uaMap
                return setting
            }
        }
        val webLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Captured by the closures below while still null; they read it when called, so they see
        // the WebView assigned just before loading starts.
        var mBridgeWeb: WebView? = null
        val mWebViewAPI = object : IBridgeJSExecutor {
            override fun callJs(jsMethod: String?) {
                callJs(jsMethod, null)
            }

            override fun callJs(jsMethod: String?, callback: IBridgeJSExecutor.ICallback?) {
                // Only payloads containing "res":"0" are written to the debug log.
                if (jsMethod?.contains("\"res\":\"0\"") == true) {
                    DGLog.d("callJs: $jsMethod")
                } else {
                    "callJs: $jsMethod"
                }
                // A new executor wraps the current WebView on each call, and its result is passed
                // through to the caller's callback when one is given.
                WebViewJSExecutor(mBridgeWeb).callJs(jsMethod) {
                    callback?.onReceive(it)
                }
            }

        }
        // onPageFinished may fire more than once, so this flag limits the result callback to the
        // first time.
        var isFinish = false
        // Set by the error callbacks before the page finishes, then passed to the result callback.
        var isError = false
        // Lazy, so the disposer and its source object are first built at addJavascriptInterface,
        // after mWebViewAPI exists.
        val functionDisposer: IBridgeFunctionDisposer by lazy {
            Bridge.createFunctionDisposer(object : IBridgeSource, IDGStorageHostProvider {
                override fun environmentController(): IBridgeSourceEvnController {
                    return bridgeSourceEvnController
                }

                // Blocks the calling thread until the main thread has read the WebView's URL;
                // returns null when there is no WebView, no URL or no host.
                override fun getStorageHost(): String? {
                    return runBlocking {
                        withContext(Dispatchers.Main) {
                            val api = mBridgeWeb?.url?.let { android.net.Uri.parse(it) }?.host
                            api
                        }
                    }
                }

                // These initialisers run when the object is built, before any override can be
                // called, so the getters never see them unset.
                private val bridgeSourceEventController = BridgeSourceEventController(this)
                private val bridgeSourceEventSender = BridgeSourceEventSender(this, mWebViewAPI)
                private val bridgeSourceEvnController = BridgeSourceEvnController()

                // Empty string until the WebView has a URL.
                override fun sourceUrl(): String {
                    return mBridgeWeb?.url ?: ""
                }

                override fun sourceHost(): String {
                    return "bratetia"
                }

                override fun sourceBundle(): Bundle {
                    return Bundle()
                }

                override fun uiController(): IBridgeSourceUIController {
                    return object : IBridgeSourceUIController {
                        override fun sourceView(): View {
                            // Throws NullPointerException if asked for before the WebView is
                            // created.
                            return mBridgeWeb!!
                        }

                        override fun addView(
                            child: View, params: ViewGroup.LayoutParams
                        ) {

                        }

                        override fun removeView(child: View) {

                        }

                        override fun registerSourceLifecycleCallback(callback: IBridgeSourceLifecycleCallback) {
                        }

                        override fun unregisterSourceLifecycleCallback(callback: IBridgeSourceLifecycleCallback?) {
                        }
                    }
                }

                override fun eventController(): IBridgeSourceEventController {
                    return bridgeSourceEventController
                }


                override fun context(): Context {
                    return ctx
                }

                override fun eventSender(): IBridgeSourceEventSender {
                    return bridgeSourceEventSender
                }


                override fun getCompatActivity(): AppCompatActivity {
                    // Throws ClassCastException when the hosting activity is not an
                    // AppCompatActivity.
                    return ctx as AppCompatActivity
                }
            }, mWebViewAPI)
        }
        val chromeClient: WebChromeClient = object : WebChromeClient() {
            // Prompts serve as a synchronous bridge channel: the message goes to the invoker's
            // invokeSync, and a non-null result answers the prompt with true, so no dialog
            // appears; otherwise default handling runs.
            override fun onJsPrompt(
                view: WebView, url: String, message: String?, defaultValue: String, result: JsPromptResult
            ): Boolean {
                var ret: String? = null
                if (message != null) {
                    ret = functionDisposer.getJSFunctionInvoker()?.invokeSync(message, defaultValue)
                }
                if (ret != null) {
                    result.confirm(ret)
                    return true
                }
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

        }
        val webClient: WebViewClient = object : WebViewClient() {


            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                DGLog.i("$TAG, onPageStarted: $url")
                // The bridge script is injected again when loading finishes.
                functionDisposer.injectBridgeScript()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                DGLog.i("$TAG, onPageFinished: $url")
                functionDisposer.injectBridgeScript()
                if (!isFinish) {
                    callback?.invoke(isError, mBridgeWeb)
                    isFinish = true
                }
            }

            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                DGLog.i("$TAG onScaleChanged, oldScale = $oldScale, newScale= $newScale")
                super.onScaleChanged(view, oldScale, newScale)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                DGLog.e("$TAG onReceivedSslError, error = ${error?.url}, $error")
                // Cancelling stops the load on any certificate error, and isError is left as it
                // is.
                handler?.cancel()
            }

            // On Android N and later this overload is used; both overloads defer to
            // canOverrideUrlLoading and, when it says no, to default handling.
            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                DGLog.i("$TAG shouldOverrideUrlLoading r = ${request.url}")
                if (canOverrideUrlLoading(request.url.toString())) {
                    return true
                }
                DGLog.i("$TAG shouldOverrideUrlLoading default r = ${request.url}")
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                DGLog.i("$TAG shouldInterceptRequest r = ${request?.url}")
                // Forwards only the URL string, so custom-scheme handling lives in the
                // single-string overload.
                return shouldInterceptRequest(view, request?.url?.toString())
            }

            @Deprecated("Deprecated in Java")
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                val mediaService = DGServiceManager.requiredGet(IDGMediaService::class.java)
                // Custom-scheme URLs are served from a local file, with the MIME type guessed from
                // its extension (".png" gives image/png). Any exception, such as
                // FileNotFoundException for a missing file, is logged and falls through to default
                // loading.
                if (mediaService.isCustomScheme(url)) {
                    DGLog.i("$TAG shouldInterceptRequest url = ${url}")
                    try {
                        val webSource = mediaService.toFilePath(url)
                        return WebResourceResponse(
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(webSource)), "UTF-8", FileInputStream(File(webSource))
                        )
                    } catch (e: Exception) {
                        DGLog.e(e, "$TAG url convert to webSource fail, ${e.message}")
                    }
                }
                return super.shouldInterceptRequest(view, url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                DGLog.i("$TAG shouldOverrideUrlLoading url = $url")
                if (canOverrideUrlLoading(url)) {
                    return true
                }
                DGLog.i("$TAG shouldOverrideUrlLoading default url = $url")
                return super.shouldOverrideUrlLoading(view, url)
            }

            private fun canOverrideUrlLoading(url: String): Boolean {
                // Always false, so every navigation goes to the default WebViewClient handling.
                return false
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, e: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, e)
                DGLog.i("$TAG onReceivedHttpError r = ${request?.url}, e = ${e?.statusCode}")
                // Only main-frame responses with status 400 or more count as failure; a null
                // response counts as 0. A 404 page marks an error, while a 500 for an image does
                // not.
                if (request?.isForMainFrame == true && (e?.statusCode ?: 0) >= 400) {
                    isError = true
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                DGLog.e("$TAG onReceivedError, error = ${error?.errorCode}, ${error?.description}, r = ${request.url}, isForMainFrame = ${request.isForMainFrame}")

                // Network-level errors fail the load only for the main frame.
                if (request.isForMainFrame && request.url != null) {
                    error?.description?.toString()
                    isError = true
                }
            }
        }

        mBridgeWeb = WebView(ctx)
        mBridgeWeb.setWebChromeClient(chromeClient)
        mBridgeWeb.setWebViewClient(webClient)
        // First access of the lazy disposer, registered under its own name as the JavaScript
        // interface.
        mBridgeWeb.addJavascriptInterface(functionDisposer, functionDisposer.name)
        mBridgeWeb.isVerticalScrollBarEnabled = false
        mBridgeWeb.isHorizontalScrollBarEnabled = false
        // A user agent set in the bridge config replaces the default. Otherwise the default gets "
        // <agent>/<versionName>(<versionCode>) Language/<language>" appended, with agent being the
        // configured suffix or the package name, e.g. "com.example/1.2(12) Language/en".
        val webSetting = BridgeWebViewSettings().toSetting(mBridgeWeb)
        val webSettings = webSetting.webSettings
        val bridgeData = Bridge.getBridgeConfig("bratetia")
        val userAgent: String? = bridgeData.bridgeUserAgent
        if (!TextUtils.isEmpty(userAgent)) {
            webSettings.userAgentString = userAgent
        } else {
            val bridgeUAS: String? = bridgeData.bridgeUserAgentSuffix
            val agent: String?
            agent = if (TextUtils.isEmpty(bridgeUAS)) {
                mBridgeWeb.context.packageName
            } else {
                bridgeUAS
            }
            val uaMap = java.lang.String.format(
                agent + "/%s(%s) Language/%s",
                BridgeWebUtils.getVersionName(ctx),
                BridgeWebUtils.getVersionCode(ctx),
                BridgeWebUtils.getLanguage()
            )
            webSettings.userAgentString = WebSettings.getDefaultUserAgent(ctx) + " " + uaMap
        }
        // Throws NullPointerException if param, web or url is null; through create these were
        // already checked by createRelativeLayout.
        mBridgeWeb.loadUrl(param?.web?.url!!)
    }


    fun closeFloatWindow() {
        // Dismisses by tag with force for every cached activity; the cache itself is left as it
        // is, and entries go only through destroyed.
        for (key in floatCache.keys) {
            EasyFloat.dismiss(key.toString(), force = true)
        }
        isShowing.set(false)
        lastParam = null
        // Resetting to 0 makes the next create take its position from param.frame again.
        lastX = 0f
        lastY = 0f
    }


    /**
     * Returns the cache entry at once, before the page loads; the float is shown, and callback
     * told of the outcome, only when the first load finishes.
     */
    fun create(
        activity: Activity, param: BridgeFloatWindowParam?, callback: IJSFunctionCallback? = null
    ): FloatMessage {
        DGLog.i("$TAG, create float window: $activity")
        // Stored before validation, so lastParam is set even when layout creation then throws.
        lastParam = param
        // Position comes from param only when unset, so after a drag, floats built for other
        // activities open where the user last dropped it; a dropped coordinate of exactly 0 counts
        // as unset.
        if (lastX == 0f) {
            lastX = if (param?.frame == null) 0f else DensityUtil.dip2px(activity, param.frame!!.x).toFloat()
        }
        if (lastY == 0f) {
            lastY = if (param?.frame == null) 0f else DensityUtil.dip2px(activity, param.frame!!.y).toFloat()
        }

        // The tag is activity.toString(), the same key the cache, close, drag and show code use to
        // find this float.
        val builder =
            EasyFloat.with(activity).setLayout(createRelativeLayout(activity, param))
                .setSidePattern(SidePattern.RESULT_HORIZONTAL).setDragEnable(true).setLocation(lastX.toInt(), lastY.toInt())
                .setGravity(Gravity.END or Gravity.BOTTOM, 0, -DensityUtil.dip2px(activity, 50f)).setTag(activity.toString())
                .registerCallbacks(object : OnFloatCallbacksImpl() {
                    override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
                        super.createdResult(isCreated, msg, view)
                        DGLog.i("FloatWindow, createdResult: $isCreated, msg: $msg")
                    }

                    override fun dragEnd(floatView: View) {
                        super.dragEnd(floatView)
                        // Posted so the location is read after the drop has been laid out; every
                        // cached float is then moved to the same point.
                        floatView.post {
                            val point = IntArray(2)
                            floatView.getLocationOnScreen(point)
                            lastX = point[0].toFloat()
                            lastY = point[1].toFloat()
                            floatCache.keys.forEach {
                                EasyFloat.updateFloat(it.toString(), lastX.toInt(), lastY.toInt())
                            }
                        }
                    }
                })
        createWebView(activity, FrameLayout(activity), param) { isFailed, web ->
            if (!isFailed) isShowing.set(true)
            if (isFailed) {
                callback?.onFail(DGBridgeCode.INNER_ERROR.errCode, DGBridgeCode.INNER_ERROR.errMsg)
            } else {
                builder.show()
                // The float view is looked up by tag after show, and the WebView goes into the
                // container that createRelativeLayout created.
                val floatView = EasyFloat.getFloatView(activity.toString())
                val webContainer = floatView?.findViewById<FrameLayout>(R.id.float_web_container)
                webContainer?.let {
                    web?.let {
                        webContainer.addView(web)
                    }
                }
                callback?.onSuccess()
            }
        }

        // Stored before loading completes, so onResume in this activity will not build a second
        // float even while the page is pending; it replaces any earlier entry for the same
        // activity.
        val cache = FloatMessage(0, 0, activity.toString())
        floatCache[activity] = cache
        return cache
    }


    fun destroyed(activity: Activity) {
        DGLog.i("$TAG destroyed float window: $activity")
        // Only forgets the activity: its float is not dismissed here, and later drags and closes
        // no longer reach it.
        floatCache.remove(activity)
    }

    fun onResume(activity: Activity): FloatMessage? {
        // While showing, returns this activity's cached entry or builds a new float from lastParam
        // without a JS callback; while not showing, returns null.
        return if (isShowing.get()) {
            return if (floatCache[activity] != null) floatCache[activity] else create(activity, lastParam)
        } else null
    }
}
