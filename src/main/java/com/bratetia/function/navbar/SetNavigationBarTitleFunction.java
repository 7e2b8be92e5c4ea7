/*
 * Handles the "setNavigationBarTitle" bridge call by copying optional title text, font size and
 * color from the JSON parameter into the page's info bean, then refreshing the page config so the
 * change shows. It fails with the inner-error code when the source does not expose a page config.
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

@kotlin.Deprecated(message = "已废弃，请使用[SetNavbarAttributesFunction]方法")
public final class SetNavigationBarTitleFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source,
                              JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(),
                    "source need impl IBridgePageConfig");
        }
        IBridgePageConfig sourceCast = (IBridgePageConfig) source;
        BridgePageConfig config = sourceCast.pageConfig();
        BridgePageInfoBean bean = config.getBridgePageInfoBean();
        // Each key is applied only when present, so omitted keys keep their current values; a
        // present key of the wrong type gets the org.json opt default, such as 0 for a non-numeric
        // font size.
        if (param.has("title")) {
            bean.setTitleText(param.optString("title"));
        }
        if (param.has("titleFontSize")) {
            bean.setTitleTextSize(param.optInt("titleFontSize"));
        }
        if (param.has("titleColor")) {
            bean.setTitleTextColor(DGResource.getColor(param.optString("titleColor")));
        }
        // Refresh runs after all fields are set, so one refresh applies the combined change.
        config.refresh(sourceCast);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavigationBarTitle";
    }

}
