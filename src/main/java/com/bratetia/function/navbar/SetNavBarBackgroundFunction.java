/*
 * Recolours the hosting page's navigation bar and status bar from backgroundColor. The source must
 * also be an IBridgePageConfig, otherwise the call fails with INNER_ERROR. The colour is written
 * into that page's BridgePageInfoBean, and refresh is then called with the page. Both bars receive
 * the same colour value.
 */
package com.bratetia.function.navbar;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.uikit.utils.DGResource;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.bratetia.module.bridge.model.BridgePageConfig;
import com.bratetia.module.bridge.model.BridgePageInfoBean;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 设置导航栏与状态栏背景色 (backgroundColor)
 * </pre>
 **/
public final class SetNavBarBackgroundFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }
        // has() checks only that the key is present, so an empty string still goes on to colour
        // parsing.
        if (!param.has("backgroundColor")) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "backgroundColor 不可为空");
        }
        IBridgePageConfig pageConfig = (IBridgePageConfig) source;
        BridgePageConfig model = pageConfig.pageConfig();
        BridgePageInfoBean infoBean = model.getBridgePageInfoBean();
        // optString yields text even for a non-string value, and DGResource.getColor turns that
        // text into a colour.
        int color = DGResource.getColor(param.optString("backgroundColor"));
        infoBean.setNavBarBgColor(color);
        infoBean.setStatusBarBgColor(color);
        // refresh runs after both setters, so a single refresh covers both colours.
        model.refresh(pageConfig);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavBarBackground";
    }
}
