/*
 * Reads the current back/forward history index from a com.tencent.smtt.sdk WebView or a platform
 * android.webkit.WebView. It returns -1 for null or any other view. The SDK path is tried first,
 * and any Throwable from it is logged before control falls through to the platform check.
 */
package com.bratetia.library.offline.utils;

import android.view.View;

import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

public class WebViewUtils {

    public static int getHistoryIndex(View webView) {
        try {
            if (webView instanceof WebView) {
                return getTbsHistoryIndex((WebView) webView);
            }
        } catch (Throwable throwable) {
            OfflineLog.error("OfflineWebUtils", throwable.getMessage());
        }
        if (webView instanceof android.webkit.WebView) {
            return getSystemHistoryIndex((android.webkit.WebView) webView);
        }
        return -1;
    }

    private static int getSystemHistoryIndex(android.webkit.WebView webView) {
        android.webkit.WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        return webBackForwardList.getCurrentIndex();
    }

    /**
     * Returns -1 when the copied list is null or a Throwable occurs, and that -1 reaches the
     * caller without trying the platform path.
     */
    private static int getTbsHistoryIndex(WebView webView) {
        int index = -1;
        try {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null) {
                index = webBackForwardList.getCurrentIndex();
            }

        } catch (Throwable ignored) {
        }
        return index;
    }

}
