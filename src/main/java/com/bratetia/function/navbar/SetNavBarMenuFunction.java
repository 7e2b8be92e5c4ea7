/*
 * Sets both nav bar sides in one call by passing {items: ...} to SetNavBarLeftItemsFunction and
 * SetNavBarRightItemsFunction. At least one of leftItems or rightItems must be present. The left
 * side runs first; if it fails, the right side is skipped and the left failure is returned.
 */
package com.bratetia.function.navbar;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 同时设置导航栏左侧 (leftItems) 与右侧 (rightItems) 按钮, 各自同 setNavBarLeftItems / setNavBarRightItems
 * </pre>
 **/
public final class SetNavBarMenuFunction extends BridgeFunction<JSONObject> {

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) throws JSONException {
        if (!param.has("leftItems") && !param.has("rightItems")) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "leftItems 与 rightItems 不可都为空");
        }
        // Starts as success, so a call with only rightItems still reaches the right-side branch.
        JSFunctionResp resp = JSFunctionResp.success();
        if (param.has("leftItems")) {
            // optString passes the value as text, so a JSON array given as leftItems reaches the
            // delegate as a serialized string, e.g. ["a"] arrives as the text ["a"].
            resp = new SetNavBarLeftItemsFunction().run(source, new JSONObject().put("items", param.optString("leftItems")));
        }
        // If the right side fails here, the left call has already run and is not undone.
        if (resp.isSuccess() && param.has("rightItems")) {
            resp = new SetNavBarRightItemsFunction().run(source, new JSONObject().put("items", param.optString("rightItems")));
        }
        return resp;
    }

    @Override
    public String funcName() {
        return "setNavBarMenu";
    }
}
