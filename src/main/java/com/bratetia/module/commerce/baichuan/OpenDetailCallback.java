/*
 * Reports the outcome of opening a detail page through the SDK back to the bridge. A success
 * forwards the SDK trade result unchanged. A failure first clears every pending message and
 * callback on the opener's handler. It then fails with an inner-error code, a message ending in
 * the shop id from the open parameters, and the SDK code and message built by ResultBuilder.
 */
package com.bratetia.module.commerce.baichuan;

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.module.commerce.baichuan.bean.BaichuanOpenParam;

public final class OpenDetailCallback implements AlibcTradeCallback {
    public final IJSFunctionCallback callback;
    public final BaichuanOpenFunction opener;
    public final BaichuanOpenParam openParam;

    public OpenDetailCallback(IJSFunctionCallback callback, BaichuanOpenFunction opener, BaichuanOpenParam openParam) {
        this.callback = callback;
        this.opener = opener;
        this.openParam = openParam;
    }

    @Override // com.alibaba.baichuan.trade.biz.AlibcTradeCallback
    public final void onTradeSuccess(AlibcTradeResult tradeResult) {
        AlibcLogger.i("MainActivity", "open detail page success");
        this.callback.onSuccess(tradeResult);
    }

    @Override // com.alibaba.baichuan.trade.biz.AlibcTradeCallback
    public final void onFailure(int code, String msg) {
        this.opener.getHandler().removeCallbacksAndMessages(null);
        // The shop id is concatenated as is, so a null id appears as the text null.
        this.callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "打开失败" + this.openParam.getShopId(), ResultBuilder.buildResult(code, msg));
    }
}
