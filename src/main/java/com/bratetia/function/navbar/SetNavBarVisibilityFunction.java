/*
 * Shows or hides the hosting page's nav bar and status bar. Each flag is applied only when
 * present, so a page can change one bar and leave the other alone. Sending neither flag fails with
 * NON_EMPTY_PARAMETER. Both flags are written to the page's BridgePageInfoBean, followed by a
 * single refresh.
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
 *     desc   : 显示或隐藏导航栏 (navBarHidden) 与状态栏 (statusHidden)
 * </pre>
 **/
public final class SetNavBarVisibilityFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }
        if (!param.has("navBarHidden") && !param.has("statusHidden")) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "navBarHidden 与 statusHidden 不可都为空");
        }
        IBridgePageConfig pageConfig = (IBridgePageConfig) source;
        BridgePageConfig model = pageConfig.pageConfig();
        BridgePageInfoBean infoBean = model.getBridgePageInfoBean();
        if (param.has("navBarHidden")) {
            // optBoolean accepts booleans and the strings "true" or "false"; anything else reads
            // as false. For example, navBarHidden: 1 shows the bar.
            infoBean.setNavBarHidden(param.optBoolean("navBarHidden"));
        }
        if (param.has("statusHidden")) {
            // The bean stores the opposite sense, so statusHidden true becomes
            // setShowStatusBar(false).
            infoBean.setShowStatusBar(!param.optBoolean("statusHidden"));
        }
        model.refresh(pageConfig);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavBarVisibility";
    }
}
