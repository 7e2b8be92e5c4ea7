/*
 * Turns a WebView into a JavaScript bridge endpoint. initWebView first configures the view, then
 * the constructor stacks three layers: BridgeJSExecutor evaluates scripts, BridgeSource describes
 * the page to the bridge, and a function disposer from Bridge dispatches between the two. The page
 * reaches the disposer in two ways: as a JavaScript interface registered under the disposer's own
 * name, and through prompt(), which is answered synchronously. The bridge script is injected once
 * at construction and again on each page start and finish.
 */
package com.bratetia.module.bridge.impl

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.core.Bridge
import com.bratetia.bridge.core.impl.AbsBridgeSource
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.bridge.web.BridgeWebChromeClient
import com.bratetia.bridge.web.BridgeWebViewClient
import com.bratetia.bridge.web.BridgeWebViewSettings
import com.bratetia.bridge.web.IBridgeWebSettings
import com.bratetia.bridge.web.WebViewJSExecutor
import com.bratetia.library.logger.DGLog
import com.bratetia.library.storage.IDGStorageCacheClear
import com.bratetia.library.storage.IDGStorageHostProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import java.io.IOException

/**
 * Covers the addJavascriptInterface call made in init.
 */
@SuppressLint("JavascriptInterface")
class WebViewBridgeJSExecutor(webView: WebView, val bridgeSourceHost: String) :
    IBridgeJSExecutor {

    companion object {
        const val TAG = "DGBridgeJSExecutor"
        /**
         * The first URL the view loads. shouldInterceptRequest matches its scheme and host to
         * serve a bundled asset, and BridgeSource reports it as its sourceUrl.
         */
        const val DG_WEB_CONSOLE = "dgweb://console"
    }

    //js调用交互层
    private var mBridgeJSExecutor: IBridgeJSExecutor
    private var mBridgeSource: IBridgeSource
    /**
     * Read by the prompt handler and by both page callbacks, so every sync call and every
     * re-injection goes through this one instance.
     */
    private var mBridgeFunctionDisposer: IBridgeFunctionDisposer

    /**
     * The order is fixed: the source needs the executor, the disposer needs both, and the
     * interface is registered under the name the disposer reports.
     */
    init {
        initWebView(webView)
        mBridgeJSExecutor = BridgeJSExecutor(webView)
        //消息接收层
        mBridgeSource = BridgeSource(bridgeSourceHost, webView, mBridgeJSExecutor)
        //消息分发层
        mBridgeFunctionDisposer = Bridge.createFunctionDisposer(mBridgeSource, mBridgeJSExecutor)
        //同步回调的js方法
        webView.addJavascriptInterface(mBridgeFunctionDisposer, mBridgeFunctionDisposer.getName())
        mBridgeFunctionDisposer.injectBridgeScript()
    }

    private fun initWebView(view: WebView) {
        //初始化配置
        object : BridgeWebViewSettings() {
            /**
             * An explicit bridgeUserAgent replaces the whole string. Otherwise the suffix is
             * appended to the platform default, so a suffix "X" gives "<default> X".
             */
            override fun toSetting(webView: WebView): IBridgeWebSettings {
                val webSettings = super.toSetting(webView)
                // setWebContentsDebuggingEnabled is static, so this flag applies to every WebView
                // in the process, not just this one.
                WebView.setWebContentsDebuggingEnabled(Bridge.isDebugMode())
                val webConfig = Bridge.getBridgeConfig(bridgeSourceHost)
                val userAgent = webConfig.bridgeUserAgent
                if (!TextUtils.isEmpty(userAgent)) {
                    mWebSettings.userAgentString = userAgent
                } else {
                    // a set suffix is appended after a space, a missing one adds nothing
                    val suffix = webConfig.bridgeUserAgentSuffix?.let { " $it" } ?: ""
                    mWebSettings.userAgentString =
                        WebSettings.getDefaultUserAgent(webView.context) + suffix
                }
                return webSettings
            }
        }.toSetting(view)

        view.webChromeClient = object : BridgeWebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // LOG maps to info and DEBUG to debug. TIP, or any level not listed here, also
                // falls to debug.
                when (consoleMessage.messageLevel()) {
                    ConsoleMessage.MessageLevel.DEBUG -> {
                        DGLog.d(
                            "consoleMessage:${consoleMessage.message()}"
                        )
                    }

                    ConsoleMessage.MessageLevel.ERROR -> {
                        DGLog.e(
                            "consoleMessage:${consoleMessage.message()}"
                        )
                    }

                    ConsoleMessage.MessageLevel.WARNING -> {
                        DGLog.w(
                            "consoleMessage:${consoleMessage.message()}"
                        )
                    }

                    ConsoleMessage.MessageLevel.LOG -> {
                        DGLog.i(
                            "consoleMessage:${consoleMessage.message()}"
                        )
                    }

                    else -> {
                        DGLog.d(
                            "consoleMessage:${consoleMessage.message()}"
                        )
                    }

                }
                return super.onConsoleMessage(consoleMessage)
            }

            // Always returns true, so the WebView never shows a prompt dialog. A null message, a
            // missing invoker or a null response all confirm an empty string, so prompt() in the
            // page gets "" rather than null.
            override fun onJsPrompt(
                view: WebView,
                url: String,
                message: String?,
                defaultValue: String,
                result: JsPromptResult
            ): Boolean {
                var response = if (message != null) {
                    val jsFunctionInvoker = mBridgeFunctionDisposer.getJSFunctionInvoker()
                    jsFunctionInvoker?.invokeSync(message, defaultValue)
                } else {
                    null
                }
                if (response != null) {
                    DGLog.d(
                        "sync bridgeInvoke: $message $defaultValue , response:$response"
                    )
                    result.confirm(response)
                } else {
                    result.confirm("")
                }
                return true
            }

            // Alerts are confirmed at once without any UI, so alert() in the page returns
            // immediately.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                result?.confirm()
                return true
            }

            // Cancelling the result makes every confirm() in the page return false, with no dialog
            // shown.
            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                result?.cancel()
                return true
            }
        }
        view.webViewClient = object : BridgeWebViewClient() {
            // The script is injected here as well as in onPageStarted, so it is present on each
            // newly loaded page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                DGLog.d("$TAG onPageFinished:$url")
                mBridgeFunctionDisposer.injectBridgeScript()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                DGLog.d("$TAG onPageStarted:$url")
                mBridgeFunctionDisposer.injectBridgeScript()
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                val uri = request.url
                val scheme = uri.scheme
                val host = uri.host
                if (scheme == "dgweb" && host == "console") {
                    try {
                        val inputStream =
                            view.context.assets.open("bratetia/bridge/console.html")
                        return WebResourceResponse("text/html", "utf-8", inputStream)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }
        }
        //加载console.html
        view.loadUrl(DG_WEB_CONSOLE)

    }

    /**
     * Wraps WebViewJSExecutor and adds logging of each script it evaluates.
     */
    internal class BridgeJSExecutor(wbView: WebView) : IBridgeJSExecutor {
        private val mJSAccessExecutor: WebViewJSExecutor = WebViewJSExecutor(wbView)
        override fun callJs(jsCode: String?) {
            callJs(jsCode, null)
        }

        override fun callJs(jsCode: String?, callback: IBridgeJSExecutor.ICallback?) {
            // A null jsCode is dropped, and its callback is never invoked.
            jsCode?.let {
                DGLog.d("${WebViewBridgeJSExecutor.TAG}, evaluateJavascript :$jsCode")
                // The result is forwarded only when a callback was given. The two-argument
                // overload with a null callback is how fire-and-forget calls are made.
                mJSAccessExecutor.callJs(jsCode) { t ->
                    callback?.onReceive(t)
                }
            }
        }
    }

    internal class BridgeSource(
        val host: String,
        webView: WebView,
        iBridgeJSExecutor: IBridgeJSExecutor
    ) : AbsBridgeSource<WebView>(webView, iBridgeJSExecutor), IDGStorageHostProvider,
        IDGStorageCacheClear {

        /**
         * Every sourceBundle call returns this same instance, so any changes made through it are
         * shared by all callers.
         */
        private val mBundle = Bundle()

        override fun sourceBundle(): Bundle {
            return mBundle
        }

        override fun sourceHost(): String {
            return host
        }
        override fun sourceUrl(): String {
            return DG_WEB_CONSOLE
        }

        override fun getCompatActivity(): AppCompatActivity {
            // The cast assumes the top activity is an AppCompatActivity; a null top activity or
            // any other activity type makes it throw.
            return ActivityUtils.getTopActivity() as AppCompatActivity
        }


        override fun clearCache() {
            DGLog.i("$TAG 调用了clearCache")
            // Any Throwable, including a failure to reach the main thread, is logged and
            // swallowed, so callers cannot tell whether the clear happened.
            try {
                // the WebView has to be cleared on the main thread; block until done
                runBlocking {
                    withContext(Dispatchers.Main.immediate) {
                        DGLog.i("调用了clearCache")
                        // If the source view is null, nothing is cleared.
                        mSourceView?.run {
                            // Passing true also removes disk cache files, not only the in-memory
                            // cache.
                            clearCache(true)
                            clearFormData()
                            clearHistory()
                        }
                    }
                }
            } catch (e: Throwable) {
                DGLog.i("$TAG clearCache失败${e.message}")
            }

        }

        override fun getStorageHost(): String {
            return ""
        }

    }

    /**
     * Both public overloads delegate to the inner executor, so logging and null handling match the
     * calls made by the bridge layers.
     */
    override fun callJs(jsCode: String?) {
        mBridgeJSExecutor.callJs(jsCode)
    }

    override fun callJs(jsCode: String?, callback: IBridgeJSExecutor.ICallback?) {
        mBridgeJSExecutor.callJs(jsCode, callback)
    }
}
