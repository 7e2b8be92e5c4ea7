/*
 * Handles the JS call setNavbarAttributes by copying each key present in the parameter onto the
 * page's BridgePageInfoBean and then refreshing the page config once. Absent keys leave the bean's
 * current values alone, so a call may change a single attribute. Keys are applied in a fixed order
 * and several write the same bean field, so a later key overrides an earlier one in the same call.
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
 *     desc   : 配置导航栏属性
 * </pre>
 **/
public final class SetNavbarAttributesFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageModel");
        }
        IBridgePageConfig pageConfig = (IBridgePageConfig)source;
        BridgePageConfig model = pageConfig.pageConfig();
        BridgePageInfoBean infoBean = model.getBridgePageInfoBean();
        // frontColor sets status bar tint, button tint and title color together, with Color.BLACK
        // passed as the default to the lookup.
        if (param.has("frontColor")) {
            int color = DGResource.getColor(param.optString("frontColor"), Color.BLACK);
            infoBean.setStatusBarTintColor(color);
            infoBean.setNavBarTintColor(color);
            infoBean.setTitleTextColor(color);
        }
        if (param.has("backgroundColor")) {
            // Unlike frontColor, this lookup passes no default.
            int color = DGResource.getColor(param.optString("backgroundColor"));
            infoBean.setNavBarBgColor(color);
            infoBean.setStatusBarBgColor(color);
        }
        if (param.has("fullScreen")) {
            infoBean.setFullScreen(param.optBoolean("fullScreen"));
        }
        // statusColor is applied after backgroundColor, so sending both with #FFFFFF and #000000
        // leaves a #FFFFFF navigation bar over a #000000 status bar.
        if (param.has("statusColor")) {
            infoBean.setStatusBarBgColor(DGResource.getColor(param.optString("statusColor")));
        }
        // statusBarStyle is read as a color and likewise overrides the status tint set from
        // frontColor.
        if (param.has("statusBarStyle")) {
            infoBean.setStatusBarTintColor(DGResource.getColor(param.optString("statusBarStyle"),  Color.BLACK));
        }
        // Hidden flags are stored inverted as show flags; e.g. statusHidden true gives a status
        // bar that is not shown.
        if (param.has("statusHidden")) {
            infoBean.setShowStatusBar(!param.optBoolean("statusHidden"));
        }
        if (param.has("navBarHidden")) {
            infoBean.setNavBarHidden(param.optBoolean("navBarHidden"));
        }
        if (param.has("navBarBackBtnHidden")) {
            infoBean.setShowBack(!param.optBoolean("navBarBackBtnHidden"));
        }
        if (param.has("navBarBackBtnTitle")) {
            infoBean.setBackBtnTitle(param.optString("navBarBackBtnTitle"));
        }
        if (param.has("navBarCloseBtnHidden")) {
            infoBean.setShowClose(!param.optBoolean("navBarCloseBtnHidden"));
        }
        if (param.has("navBarMoreBtnHidden")) {
            infoBean.setShowMore(!param.optBoolean("navBarMoreBtnHidden"));
        }
        if (param.has("navBarTitle")) {
            infoBean.setTitleText(param.optString("navBarTitle"));
        }
        // navBarTitleColor and navBarButtonColor come later than frontColor and so override the
        // title and button tint it set.
        if (param.has("navBarTitleColor")) {
            infoBean.setTitleTextColor(DGResource.getColor(param.optString("navBarTitleColor")));
        }
        if (param.has("navBarTitleFontSize")) {
            // optInt falls back to 0 for a value that cannot be read as a number, so a non-numeric
            // size is stored as 0.
            infoBean.setTitleTextSize(param.optInt("navBarTitleFontSize"));
        }
        if (param.has("navBarButtonColor")) {
            infoBean.setNavBarTintColor(DGResource.getColor(param.optString("navBarButtonColor")));
        }
        if (param.has("navBarButtonFontSize")) {
            infoBean.setNavBarBtnTextSize(param.optInt("navBarButtonFontSize"));
        }
        if (param.has("customItemSpacing")) {
            infoBean.setCustomItemSpacing(param.optInt("customItemSpacing"));
        }
        if (param.has("closeItemSpacing")) {
            infoBean.setCloseItemSpacing(param.optInt("closeItemSpacing"));
        }
        if (param.has("navBarBackBtnTitle")) {
            infoBean.setBackBtnTitle(param.optString("navBarBackBtnTitle"));
        }
        if (param.has("allowSideslipBackforward")) {
            // The key is known to exist here, so the fallback true applies only when the value
            // cannot be read as a boolean.
            infoBean.setAllowBackPressed(param.optBoolean("allowSideslipBackforward", true));
        }
        if (param.has("navBarRightItemsHidden")) {
            infoBean.setShowRightMenu(!param.optBoolean("navBarRightItemsHidden", false));
        }
        if (param.has("navBarLeftItemsHidden")) {
            infoBean.setShowLeftMenu(!param.optBoolean("navBarLeftItemsHidden", false));
        }
        // A single refresh after all setters applies every change in one pass.
        model.refresh(pageConfig);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavbarAttributes";
    }
}
