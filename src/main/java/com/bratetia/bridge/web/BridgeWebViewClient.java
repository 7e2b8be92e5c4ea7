package com.bratetia.bridge.web;

import android.webkit.WebViewClient;

/**
 * 容器页面的 WebViewClient 基类
 */
public class BridgeWebViewClient extends WebViewClient {
}
