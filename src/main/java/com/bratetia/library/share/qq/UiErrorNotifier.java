/*
 * Wraps a code, message and details in a UiError and passes it to the listener's onError on the
 * calling thread; the listener must be non-null.
 */
package com.bratetia.library.share.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class UiErrorNotifier {

    public static void notifyError(int errorCode, String errorMessage, String errorDetails, IUiListener listener) {
        listener.onError(new UiError(errorCode, errorMessage, errorDetails));
    }
}
