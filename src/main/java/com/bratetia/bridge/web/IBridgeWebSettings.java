/*
 * Contract for applying settings to a WebView. toSetting returns the implementation so calls can
 * be chained.
 */
package com.bratetia.bridge.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 设置
 */
public interface IBridgeWebSettings {

    IBridgeWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
