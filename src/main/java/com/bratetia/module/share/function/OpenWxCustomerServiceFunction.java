/*
 * Opens a WeChat customer service chat for the corpId and url from the bridge parameters and
 * reports whether DGWeChatManager managed to open it.
 */
package com.bratetia.module.share.function;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.share.wechat.DGWeChatManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class OpenWxCustomerServiceFunction extends JSFunctionBase<JSONObject> {

    @Nullable
    @Override
    public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull JSONObject bridgeParam) {
        String corpId = bridgeParam.optString("corpId");
        String url = bridgeParam.optString("url");
        boolean result = DGWeChatManager
                .getInstance()
                .openWXCustomerService(corpId, url);
        // A false result is reported as an unsupported version; missing parameters arrive as empty
        // strings from optString and are passed on as such.
        if (result) {
            return JSFunctionResp.success();
        } else {
            return JSFunctionResp.fail(DGBridgeCode.THREAD_APP_ERROR.getErrCode(), "版本不支持");
        }
    }

    @NonNull
    @Override
    public String funcName() {
        return "openWXCustomerService";
    }
}
