/*
 * Lets the WebView's loading progress drive an indicator that this controller offers and finishes.
 */
package com.bratetia.bridge.common;

import android.view.View;

/**
 * 页面加载进度指示器控制
 */
public interface IBridgeIndicatorController {

    void finish();

    void setProgress(int progress);

    void showIndicator();

    IBridgeIndicator offerIndicator();

    void progress(View webView, int progress);
}
