/*
 * Turns the SDK's initialization result into a bridge reply. A success answers with no data. A
 * failure uses the THREAD_APP_ERROR code, with the SDK code and message nested under data.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;

public final class TradeInitCallback implements AlibcTradeInitCallback {
    public final IJSFunctionCallback callback;

    public TradeInitCallback(IJSFunctionCallback callback) {
        this.callback = callback;
    }

    @Override // com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
    public final void onFailure(int code, String msg) {
        // This callback uses THREAD_APP_ERROR, while the login and logout callbacks use
        // THIRD_PARTY_APP_ERROR.
        this.callback.onFail(DGBridgeCode.THREAD_APP_ERROR.getErrCode(), "初始化异常", MapsKt.mapOf(TuplesKt.to("data", MapsKt.mapOf(TuplesKt.to("sdkCode", Integer.valueOf(code)), TuplesKt.to("sdkMsg", msg)))));
    }

    @Override // com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
    public final void onSuccess() {
        this.callback.onSuccess();
    }
}
