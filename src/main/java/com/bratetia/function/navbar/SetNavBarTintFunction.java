/*
 * Applies frontColor to the status bar tint, nav bar tint and title text of the hosting page. Like
 * the other nav bar setters, it requires the source to implement IBridgePageConfig. It writes into
 * the page's BridgePageInfoBean and then calls refresh. A missing frontColor fails with
 * NON_EMPTY_PARAMETER before anything changes.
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
 *     desc   : 设置导航栏前景色 (frontColor): 状态栏文字、按钮与标题
 * </pre>
 **/
public final class SetNavBarTintFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }
        if (!param.has("frontColor")) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "frontColor 不可为空");
        }
        IBridgePageConfig pageConfig = (IBridgePageConfig) source;
        BridgePageConfig model = pageConfig.pageConfig();
        BridgePageInfoBean infoBean = model.getBridgePageInfoBean();
        // Unlike the background setter, this passes Color.BLACK to getColor as a second argument.
        int color = DGResource.getColor(param.optString("frontColor"), Color.BLACK);
        // All three targets get the same colour value.
        infoBean.setStatusBarTintColor(color);
        infoBean.setNavBarTintColor(color);
        infoBean.setTitleTextColor(color);
        model.refresh(pageConfig);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavBarTint";
    }
}
