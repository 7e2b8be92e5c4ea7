/*
 * Applies the container's default WebSettings to a WebView and keeps the settings object for later
 * changes. Call toSetting first, because getWebSettings returns null until then. Subclasses can
 * also reach mWebSettings directly.
 */
package com.bratetia.bridge.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 默认设置：开启 JS、DOM Storage，页面按宽度适配
 */
public class BridgeWebViewSettings implements IBridgeWebSettings {

    protected WebSettings mWebSettings;

    @Override
    public IBridgeWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        // A wide viewport plus overview mode lets the page's viewport meta set the width and fits
        // the page to the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(false);
        // Fixes text scaling at 100 percent, so the system font size does not enlarge page text.
        mWebSettings.setTextZoom(100);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
