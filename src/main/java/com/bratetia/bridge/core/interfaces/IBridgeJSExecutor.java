/*
 * Runs JavaScript, optionally passing a string result to an ICallback; both parameters may be
 * null.
 */
package com.bratetia.bridge.core.interfaces;

import androidx.annotation.Nullable;

public interface IBridgeJSExecutor {

    void callJs(@Nullable String functionName);

    interface ICallback {

        void onReceive(String value);
    }

    void callJs(@Nullable String jsScript, @Nullable ICallback callback);

}
