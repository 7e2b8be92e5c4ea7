/*
 * Stand-in for the Tencent X5 (TBS) CookieManager (see WebView): the X5 cookie jar is the system
 * WebView's here, so cookies set through it reach the pages all the same.
 */
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setCookie(String url, String value, boolean sync) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }

    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
