/*
 * WebView subclass that adds no behaviour. Its two constructors allow creation from code and from
 * layout XML.
 */
package com.bratetia.bridge.web.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 容器页面使用的 WebView
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
