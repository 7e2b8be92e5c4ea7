/*
 * Handles the JS call setNavBarRightItems by turning the items string in the parameter into menu
 * beans, storing them as the page's right menu list and refreshing the page config. The source has
 * to implement IBridgePageConfig; parsing goes through the bridge's converter for that source, and
 * whatever it throws propagates out of run as it was.
 */
package com.bratetia.function.navbar;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.bridge.core.Bridge;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.bratetia.module.bridge.model.BridgeNavbarMenuBean;
import com.bratetia.module.bridge.model.BridgePageConfig;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import com.blankj.utilcode.util.SizeUtils;

/**
 * <pre>
 *     desc   : 设置导航栏右侧文本按钮
 * </pre>
 **/
public final class SetNavBarRightItemsFunction extends BridgeFunction<JSONObject> {

    /**
     * Converts the items JSON string to menu beans with the bridge's configured converter, then
     * scales each non-null icon size with SizeUtils.dp2px. Returns null when the converter returns
     * null.
     */
    private List<BridgeNavbarMenuBean> parseMenuItems(IBridgeSource source, String items) {
        try {
            // Building the parameterized type through TypeToken lets the converter see
            // BridgeNavbarMenuBean as the element type, which a plain List class would not carry.
            Type listType = TypeToken.getParameterized(List.class, BridgeNavbarMenuBean.class).getType();
            Object converted = Bridge.getBridgeConfig(source).nextParamConverter(listType).convert(items);
            List<BridgeNavbarMenuBean> list = null;
            if (converted != null) {
                list = (List<BridgeNavbarMenuBean>) converted;
                for (BridgeNavbarMenuBean item : list) {
                    if (item.iconHeight != null) {
                        // Sizes are scaled by density; e.g. an iconWidth of 30 at density 3.0
                        // becomes 90.
                        item.iconHeight = SizeUtils.dp2px(item.iconHeight);
                    }
                    if (item.iconWidth != null) {
                        item.iconWidth = SizeUtils.dp2px(item.iconWidth);
                    }
                }
            }
            return list;
        } catch (Throwable thrown) {
            // Because rethrow's return type is RuntimeException, this throw ends the block for the
            // compiler; the original throwable is what actually leaves.
            throw rethrow(thrown);
        }
    }

    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }
        IBridgePageConfig pageConfig = (IBridgePageConfig)source;
        BridgePageConfig model = pageConfig.pageConfig();
        // The result overwrites the earlier right list wholesale, and a null result is stored as
        // null.
        model.setRightMenuItemList(parseMenuItems(source, param.optString("items")));
        model.refresh(pageConfig);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setNavBarRightItems";
    }

    // Rethrows any throwable unchanged, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
