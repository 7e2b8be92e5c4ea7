/*
 * Adapts platform login callbacks to a JavaScript bridge. Final results go to the
 * IJSFunctionCallback, while intermediate UI events are pushed to the page as named events through
 * the IBridgeSource's event sender. A cancel is reported as a failure carrying the USER_CANCEL
 * code and message, so the callback only ever receives success or failure as the outcome.
 */
package com.bratetia.module.oauth.alinumber.function;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.oauth.IDGPlatformActionCallback;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AliNumActionCallback implements IDGPlatformActionCallback {
    public final IJSFunctionCallback callback;
    public final IBridgeSource source;

    public AliNumActionCallback(IJSFunctionCallback callback, IBridgeSource source) {
        this.callback = callback;
        this.source = source;
    }

    /**
     * Start is not forwarded; the page learns nothing until a result, a failure or an event
     * arrives.
     */
    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onStart() {
    }

    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onComplete(Map<String, ? extends Object> result) {
        // The Kotlin null checks throw at entry, before anything reaches the bridge.
        Intrinsics.checkNotNullParameter(result, "result");
        this.callback.onSuccess(result);
    }

    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onFail(int errorCode, String msg, Map<String, ? extends Object> result) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.callback.onFail(errorCode, msg, result);
    }

    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onCancel() {
        this.callback.onFail(DGBridgeCode.USER_CANCEL.getErrCode(), DGBridgeCode.USER_CANCEL.getErrMsg());
    }

    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onTokenListener(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // The interface's default handling runs first, then the same JSON is sent to the page
        // under the onUserControl event name, as onUserControl itself does.
        IDGPlatformActionCallback.DefaultImpls.onTokenListener(this, jsonObject);
        this.source.eventSender().send("onUserControl", jsonObject);
    }

    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onUserControl(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        IDGPlatformActionCallback.DefaultImpls.onUserControl(this, jsonObject);
        this.source.eventSender().send("onUserControl", jsonObject);
    }

    @Override // com.bratetia.library.oauth.IDGPlatformActionCallback
    public final void onCustomViewsClick(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        IDGPlatformActionCallback.DefaultImpls.onCustomViewsClick(this, jsonObject);
        // Custom view clicks use a separate event name, onCustomClick.
        this.source.eventSender().send("onCustomClick", jsonObject);
    }
}
