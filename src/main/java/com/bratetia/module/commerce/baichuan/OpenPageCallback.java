/*
 * Reports the outcome of an SDK page open to the bridge. A success passes the trade result through
 * untouched. On failure, everything queued on the opener's handler is dropped before the bridge is
 * told. The error carries an inner-error code, with the SDK code and message under data.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;

public final class OpenPageCallback implements AlibcTradeCallback {
    public final IJSFunctionCallback callback;
    public final BaichuanOpenFunction opener;

    public OpenPageCallback(IJSFunctionCallback callback, BaichuanOpenFunction opener) {
        this.callback = callback;
        this.opener = opener;
    }

    @Override // com.alibaba.baichuan.trade.biz.AlibcTradeCallback
    public final void onTradeSuccess(AlibcTradeResult tradeResult) {
        AlibcLogger.i("MainActivity", "open detail page success");
        this.callback.onSuccess(tradeResult);
    }

    @Override // com.alibaba.baichuan.trade.biz.AlibcTradeCallback
    public final void onFailure(int code, String msg) {
        // Passing null to removeCallbacksAndMessages removes every pending callback and message on
        // that handler, not just the ones posted for this open.
        this.opener.getHandler().removeCallbacksAndMessages(null);
        this.callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "打开失败", MapsKt.mapOf(TuplesKt.to("data", MapsKt.mapOf(TuplesKt.to("sdkCode", Integer.valueOf(code)), TuplesKt.to("sdkMsg", msg)))));
    }
}
