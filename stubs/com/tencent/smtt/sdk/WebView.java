/*
 * Stand-in for the Tencent X5 (TBS) WebView, a closed SDK not served on Maven Central: a plain
 * view with no pages, so nothing in the app is ever an X5 WebView here.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    public WebView(Context context) {
        super(context);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList();
    }
}
