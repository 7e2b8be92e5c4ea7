/*
 * Cancels the current toast through ToastHelper.cancel. It always reports success, whether or not
 * a toast was showing.
 */
package com.bratetia.function.dialog;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import org.json.JSONObject;

/**
 * 隐藏 showToast 显示的提示
 */
public final class HideToastFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        ToastHelper.cancel();
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "hideToast";
    }
}
