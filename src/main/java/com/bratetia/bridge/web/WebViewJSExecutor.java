/*
 * Runs JavaScript in one WebView from any thread and passes the result to an optional callback.
 */
package com.bratetia.bridge.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bratetia.bridge.common.IJSAccessExecutor;

/**
 * 通过 WebView.evaluateJavascript 执行 JS；WebView 只能在主线程访问，其他线程的调用转到主线程执行（WebView 可能未挂到窗口上，故不用 View.post）
 */
public class WebViewJSExecutor implements IJSAccessExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final WebView mWebView;

    public WebViewJSExecutor(WebView webView) {
        mWebView = webView;
    }

    @Override
    public void callJs(String js, ICallback callback) {
        if (mWebView == null || js == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same call. Once on the main thread, it takes the evaluate branch below.
            MAIN.post(() -> callJs(js, callback));
            return;
        }
        // The callback receives evaluateJavascript's string result. When js or the WebView is
        // null, the call is dropped and no callback is made.
        mWebView.evaluateJavascript(js, callback == null ? null : callback::onReceiveValue);
    }
}
