/*
 * Runs a JavaScript string in the page and hands its result to a callback.
 */
package com.bratetia.bridge.common;

/**
 * 在页面中执行 JS 代码
 */
public interface IJSAccessExecutor {

    interface ICallback {
        void onReceiveValue(String value);
    }

    void callJs(String js, ICallback callback);
}
