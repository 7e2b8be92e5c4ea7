/*
 * Listens to an SDK trade without answering the bridge on success: onTradeSuccess does nothing, so
 * the bridge hears from this callback only on failure. A failure clears all pending work on the
 * opener's handler, then fails with an inner-error code and the SDK code and message under data.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;

public final class SilentTradeCallback implements AlibcTradeCallback {
    public final IJSFunctionCallback callback;
    public final BaichuanOpenFunction opener;

    public SilentTradeCallback(IJSFunctionCallback callback, BaichuanOpenFunction opener) {
        this.opener = opener;
        this.callback = callback;
    }

    @Override // com.alibaba.baichuan.trade.biz.AlibcTradeCallback
    public final void onTradeSuccess(AlibcTradeResult tradeResult) {
        // success is not reported from here
    }

    @Override // com.alibaba.baichuan.trade.biz.AlibcTradeCallback
    public final void onFailure(int code, String msg) {
        // The handler is cleared before the reply, so nothing already queued on it runs after the
        // failure is sent.
        this.opener.getHandler().removeCallbacksAndMessages(null);
        this.callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "打开失败", MapsKt.mapOf(TuplesKt.to("data", MapsKt.mapOf(TuplesKt.to("sdkCode", Integer.valueOf(code)), TuplesKt.to("sdkMsg", msg)))));
    }
}
