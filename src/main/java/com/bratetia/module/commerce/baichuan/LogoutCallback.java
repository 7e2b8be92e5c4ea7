/*
 * Turns the SDK's reply to a logout request into a bridge reply. A failure becomes a
 * third-party-app error with the SDK code and message nested under data. A success returns a map
 * of the three values the SDK passed in, with loginResult boxed as an Integer.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;

public final class LogoutCallback implements AlibcLoginCallback {
    public final IJSFunctionCallback callback;

    public LogoutCallback(IJSFunctionCallback callback) {
        this.callback = callback;
    }

    @Override // com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
    public final void onFailure(int code, String msg) {
        this.callback.onFail(DGBridgeCode.THIRD_PARTY_APP_ERROR.getErrCode(), "登出异常", MapsKt.mapOf(TuplesKt.to("data", MapsKt.mapOf(TuplesKt.to("sdkCode", Integer.valueOf(code)), TuplesKt.to("sdkMsg", msg)))));
    }

    @Override // com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
    public final void onSuccess(int loginResult, String openId, String nick) {
        // the message is built but not used
        new StringBuilder().append("onSuccess: ").append(loginResult).append(", ").append(openId).append(", ").append(nick);
        // Unlike login, no session is read here; openId or nick go into the map exactly as the SDK
        // supplied them, null included.
        this.callback.onSuccess(MapsKt.mapOf(TuplesKt.to("loginResult", Integer.valueOf(loginResult)), TuplesKt.to("openId", openId), TuplesKt.to("nick", nick)));
    }
}
