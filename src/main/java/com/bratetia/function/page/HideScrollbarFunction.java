/*
 * Bridge function hideScrollbar turns off the vertical scrollbar of the bridge's source view and,
 * when the source carries a page config, stores the disabled state there as well.
 */
package com.bratetia.function.page;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.module.bridge.IBridgePageConfig;

import org.json.JSONObject;

public class HideScrollbarFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource bridgeSource, JSONObject param) {
        // This is applied to the live view at once, and the param object is never read.
        bridgeSource.uiController().sourceView().setVerticalScrollBarEnabled(false);
        // The page info keeps it too, as the page's next refresh sets the scrollbar from it.
        if (bridgeSource instanceof IBridgePageConfig) {
            ((IBridgePageConfig) bridgeSource).pageConfig().getBridgePageInfoBean().setScrollbarEnabled(false);
        }
        // Success is returned whether or not a page config was present.
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "hideScrollbar";
    }
}
