/*
 * Keeps the share entity sent by the page under the "page_share_data" extra of the bridge source.
 * The entity arrives already typed as BridgeShareWebParam.ShareEntity; a source that does not
 * implement IBridgePageConfig gets an INNER_ERROR failure and nothing is stored.
 */
package com.bratetia.module.share.function;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.bratetia.module.share.bean.BridgeShareWebParam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SetShareDataFunction extends JSFunctionBase<BridgeShareWebParam.ShareEntity> {
    @Nullable
    @Override
    public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull BridgeShareWebParam.ShareEntity bridgeParam) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }
        ((IBridgePageConfig) source).putExtra("page_share_data", bridgeParam);
        return JSFunctionResp.success();
    }

    @NonNull
    @Override
    public String funcName() {
        return "setShareData";
    }
}
