/*
 * Tears a WebView down in a fixed order: stop loading, drop pending handler work, detach child and
 * parent views, clear the chrome client, tag and history, then destroy.
 */
package com.bratetia.bridge.web;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView 工具
 */
public final class WebViewHelper {

    private WebViewHelper() {
    }

    /**
     * 停止加载、从父布局移除并销毁 WebView（只在主线程执行）
     */
    public static void clearWebView(WebView webView) {
        // With a null WebView, or when called off the main thread, it returns without doing
        // anything.
        if (webView == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        webView.stopLoading();
        if (webView.getHandler() != null) {
            webView.getHandler().removeCallbacksAndMessages(null);
        }
        webView.removeAllViews();
        // Removal from the parent comes before destroy, which expects a WebView that is no longer
        // attached.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.setWebChromeClient(null);
        webView.setTag(null);
        webView.clearHistory();
        webView.destroy();
    }
}
