/*
 * Handles back navigation for a WebView in a fixed order: an optional interceptor first, then the
 * WebView's own history, otherwise the event is reported as unhandled.
 */
package com.bratetia.bridge.web;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.bratetia.bridge.common.IKeyEventListener;

/**
 * webview事件监听
 */
public class WebViewEventListener implements IKeyEventListener {

    private final WebView mWebView;
    private final IEventInterceptor mEventInterceptor;


    public WebViewEventListener(WebView webView, IEventInterceptor eventInterceptor) {
        mWebView = webView;
        mEventInterceptor = eventInterceptor;
    }

    /**
     * An interceptor returning true consumes the press before history is checked. False means
     * neither handled it, so the caller should do its default back action.
     */
    @Override
    public boolean onBackPressed() {
        if (mEventInterceptor != null && mEventInterceptor.intercept()) {
            return true;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Only KEYCODE_BACK is handled. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onBackPressed();
        }
        return false;
    }
}
