/*
 * Handles the "setOptionMenu" bridge call by replacing the page's right-hand menu items and
 * optionally toggling its "more" button, then refreshing the page config. run hands the "items"
 * string to parseMenuItems, which converts it with the bridge's configured parameter converter and
 * scales icon sizes from dp to px. sneakyThrow lets any conversion failure leave run unchecked
 * instead of becoming a fail response.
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

import java.util.List;

import org.json.JSONObject;

import com.blankj.utilcode.util.SizeUtils;

@kotlin.Deprecated(message = "已废弃，请使用[SetNavBarRightItemsFunction]方法")
public final class SetOptionMenuFunction extends BridgeFunction<JSONObject> {

    /**
     * Asks the source's bridge config for a converter targeting List<BridgeNavbarMenuBean>; a null
     * result from the converter is returned as null, and any throwable is rethrown unchanged.
     */
    private List<BridgeNavbarMenuBean> parseMenuItems(IBridgeSource source, String itemsJson) {
        try {
            List<BridgeNavbarMenuBean> menuItems = (List<BridgeNavbarMenuBean>) Bridge.getBridgeConfig(source).nextParamConverter(TypeToken.getParameterized(List.class, BridgeNavbarMenuBean.class).getType()).convert(itemsJson);
            if (menuItems != null) {
                // icon sizes arrive in dp and are converted to px
                for (BridgeNavbarMenuBean it : menuItems) {
                    Integer iconHeight = it.iconHeight;
                    if (iconHeight != null) {
                        it.iconHeight = SizeUtils.dp2px(iconHeight.intValue());
                    }
                    Integer iconWidth = it.iconWidth;
                    if (iconWidth != null) {
                        it.iconWidth = SizeUtils.dp2px(iconWidth.intValue());
                    }
                }
            }
            return menuItems;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public JSFunctionResp run(IBridgeSource source,
                              JSONObject param) {
        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(),
                    "source need impl IBridgePageConfig");
        }
        IBridgePageConfig sourceCast = (IBridgePageConfig) source;
        BridgePageConfig config = sourceCast.pageConfig();
        // optString yields an empty string when "items" is absent, and whatever the converter
        // makes of it, null included, still replaces the previous menu list.
        List<BridgeNavbarMenuBean> menuList = parseMenuItems(source, param.optString("items"));
        config.setRightMenuItemList(menuList);

        if (param.has("hideMore")) {
            // The flag is inverted: hideMore true stores showMore false; without the key the
            // current setting is kept.
            config.getBridgePageInfoBean().setShowMore(!param.optBoolean("hideMore"));
        }
        config.refresh(sourceCast);
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "setOptionMenu";
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the original
        // throwable propagates; the RuntimeException return type lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }

}
