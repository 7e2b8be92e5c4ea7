/*
 * Stand-in for the Tencent X5 (TBS) WebBackForwardList (see WebView): an empty history.
 */
package com.tencent.smtt.sdk;

public class WebBackForwardList {
    public int getCurrentIndex() {
        return -1;
    }
}
