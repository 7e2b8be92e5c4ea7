/*
 * Handles the older JS call setNavigationBarColor, which accepts only frontColor and
 * backgroundColor, applies them the same way setNavbarAttributes does and then refreshes the page
 * config. It is marked deprecated in favour of SetNavbarAttributesFunction but still answers
 * calls.
 */
package com.bratetia.function.navbar;

import android.graphics.Color;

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
 *     desc   : 设置导航栏前景色与背景色
 * </pre>
 **/
@kotlin.Deprecated(message = "已废弃，请使用[SetNavbarAttributesFunction]方法")
public final class SetNavigationBarColorFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        // Without IBridgePageConfig there is no page model to write to, so the call fails with
        // INNER_ERROR and nothing changes.
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }
        IBridgePageConfig pageConfig = (IBridgePageConfig)source;
        BridgePageConfig model = pageConfig.pageConfig();
        BridgePageInfoBean infoBean = model.getBridgePageInfoBean();
        if (param.has("frontColor")) {
            int color = DGResource.getColor(param.optString("frontColor"), Color.BLACK);
            infoBean.setStatusBarTintColor(color);
            infoBean.setNavBarTintColor(color);
            infoBean.setTitleTextColor(color);
        }

        // The background color is shared by the navigation bar and the status bar, with no default
        // passed to the lookup.
        if (param.has("backgroundColor")) {
            int color = DGResource.getColor(param.optString("backgroundColor"));
            infoBean.setNavBarBgColor(color);
            infoBean.setStatusBarBgColor(color);
        }
        // Refresh runs even when neither key is present, re-applying the unchanged config.
        model.refresh(pageConfig);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavigationBarColor";
    }
}
