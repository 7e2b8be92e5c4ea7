/*
 * Adapts the SDK login result to a bridge callback. A failure becomes a third-party-app error that
 * carries the SDK code and message under data. A success returns the SDK's current session rather
 * than the values passed in.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;

public final class LoginCallback implements AlibcLoginCallback {
    public final IJSFunctionCallback callback;

    public LoginCallback(IJSFunctionCallback callback) {
        this.callback = callback;
    }

    @Override // com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
    public final void onFailure(int code, String msg) {
        this.callback.onFail(DGBridgeCode.THIRD_PARTY_APP_ERROR.getErrCode(), "登录异常", MapsKt.mapOf(TuplesKt.to("data", MapsKt.mapOf(TuplesKt.to("sdkCode", Integer.valueOf(code)), TuplesKt.to("sdkMsg", msg)))));
    }

    @Override // com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
    public final void onSuccess(int loginResult, String openId, String nick) {
        // the message is built but not used
        new StringBuilder().append("onSuccess: ").append(loginResult).append(", ").append(openId).append(", ").append(nick);
        // The session is read from the login singleton when the callback runs, so the reply
        // reflects whatever session the SDK holds at that moment; openId and nick are not sent
        // separately.
        this.callback.onSuccess(AlibcLogin.getInstance().getSession());
    }
}
