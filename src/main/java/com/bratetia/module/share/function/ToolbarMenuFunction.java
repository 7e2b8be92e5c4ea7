package com.bratetia.module.share.function;

import com.bratetia.bridge.api.JSEventFunction;

import org.json.JSONObject;

/**
 * Lets the page listen to "onToolbarMenu", which ShowToolbarMenuFunction and ShareWebpageFunction
 * fire with the tag of the chosen panel item (eventData.tag).
 */
public class ToolbarMenuFunction extends JSEventFunction<JSONObject> {

    @Override
    public String funcName() {
        return "onToolbarMenu";
    }
}
