/*
 * Answers the page's request for the result of the last WeChat call that asked for one. It reads
 * the method name recorded on the page config and the last response held by DGWeChatManager, and
 * returns both. It then clears them, so the same result is handed out once.
 */
package com.bratetia.module.share.function;

import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.share.wechat.DGWeChatManager;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetLastRspDataFunction extends JSFunctionBase<JSONObject> {

    @Nullable
    @Override
    public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull JSONObject bridgeParam) {
        String lastExeFuncName;
        if (source instanceof IBridgePageConfig) {
            lastExeFuncName = ((IBridgePageConfig) source).pageConfig().getLastJSMethodName();
        } else {
            lastExeFuncName = null;
        }
        // A source without IBridgePageConfig yields null here, so the cast further down is only
        // reached when the source implements it.
        if (TextUtils.isEmpty(lastExeFuncName)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "未找上次执行的方法");
        }

        // 构造返回结果
        BaseResp resp = DGWeChatManager.getInstance().getLastResponse();
        JSONObject result = new JSONObject();
        // With no stored response the result stays an empty object, so data is sent as "{}"
        // alongside the api name.
        if (resp != null) {
            String extra = "";
            if (resp instanceof WXLaunchMiniProgram.Resp) {
                extra = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            }

            try {
                result
                    .put("errCode", resp.errCode)
                    .put("errMsg", resp.errStr)
                    .put("extMsg", extra);
            } catch (Exception ignore) {
            }
        }

        // 返回结果后清空上次的响应及方法名
        Map<String, String> data = new HashMap<>();
        data.put("apiName", lastExeFuncName);
        data.put("data", result.toString());
        JSFunctionResp success = JSFunctionResp.success(data);
        // Clearing happens after the response map is built, so a second call before another WeChat
        // round trip fails with the missing-method error.
        DGWeChatManager.getInstance().restLastResponse();
        ((IBridgePageConfig) source).pageConfig().setLastJSMethodName(null);

        return success;
    }

    @NonNull
    @Override
    public String funcName() {
        return "getLastRspData";
    }
}
