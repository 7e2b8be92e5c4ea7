package com.bratetia.function.navbar;

import com.bratetia.bridge.api.JSEventFunction;

import org.json.JSONObject;

/**
 * Lets the page listen to "onNavBarLeftItemClick", which BridgeWebViewFragment fires with the tag of
 * the tapped left nav bar item (eventData.tag).
 */
public class NavBarLeftItemClickFunction extends JSEventFunction<JSONObject> {

    @Override
    public String funcName() {
        return "onNavBarLeftItemClick";
    }
}
