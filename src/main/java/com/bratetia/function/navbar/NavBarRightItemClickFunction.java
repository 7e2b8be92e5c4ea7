package com.bratetia.function.navbar;

import com.bratetia.bridge.api.JSEventFunction;

import org.json.JSONObject;

/**
 * Lets the page listen to "onNavBarRightItemClick", which BridgeWebViewFragment fires with the tag of
 * the tapped right nav bar item (eventData.tag).
 */
public class NavBarRightItemClickFunction extends JSEventFunction<JSONObject> {

    @Override
    public String funcName() {
        return "onNavBarRightItemClick";
    }
}
