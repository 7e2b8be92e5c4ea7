/*
 * Handles the "switchTab" bridge call. It reads a tab tag and optional data from the JSON
 * parameter, hands them to every open BridgeHomePageActivity, and then starts the home bridge
 * activity from the caller's context with that tag and the source host. It always reports success.
 */
package com.bratetia.function.tabbar;


import android.app.Activity;
import android.content.Context;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.module.common.DGBridgeModule;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchTabFunction extends BridgeFunction<JSONObject> {
    @Override // com.bratetia.function.BridgeFunction
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(param, "param");
        // optString returns "" when "tag" is missing, so tag is never null.
        String tag = param.optString("tag");
        // opt returns null when "data" is missing, and any JSON type is passed on unchanged.
        Object opt = param.opt("data");
        Iterable<Activity> activities = com.blankj.utilcode.util.ActivityUtils.getActivityList();
        if (activities != null) {
            // Each home-page activity in the stack receives the tab data before the home activity
            // is started.
            for (Activity next : activities) {
                if (next instanceof BridgeHomePageActivity) {
                    BridgeHomePageActivity bridgeHomePageActivity = (BridgeHomePageActivity) next;
                    Intrinsics.checkNotNullExpressionValue(tag, "tag");
                    bridgeHomePageActivity.setTabSwitchData(tag, opt);
                }
            }
        }
        Context context = source.context();
        Intrinsics.checkNotNullExpressionValue(context, "source.context()");
        String sourceHost = source.sourceHost();
        Intrinsics.checkNotNullExpressionValue(sourceHost, "source.sourceHost()");
        DGBridgeModule.startHomeBridgeActivity(context, tag, sourceHost, true);
        return JSFunctionResp.success();
    }

    @Override // com.bratetia.function.BridgeFunction
    public String funcName() {
        // This is the name the bridge matches against incoming calls to this function.
        return "switchTab";
    }
}
