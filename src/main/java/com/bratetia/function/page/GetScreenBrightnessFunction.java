/*
 * Bridge function getScreenBrightness returns the brightness override of the Activity window
 * behind the bridge context, as a JSON object under the key value.
 */
package com.bratetia.function.page;

import android.app.Activity;
import android.view.Window;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetScreenBrightnessFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource bridgeSource, JSONObject param) {
        Activity activity =   ActivityUtils.getActivityByContext(bridgeSource.context());
        final Window window = activity == null ? null : activity.getWindow() ;
        // The value stays at 0 when no Activity or window is found, so the call still succeeds and
        // reports 0.
        float brightness = 0;
        if(window != null){
            // A negative value, such as -1, means the window has no override and the system
            // brightness applies.
            brightness = window.getAttributes().screenBrightness;
        }
        Map<String ,Object> data = new HashMap<>();

        data.put("value" , brightness);
        return JSFunctionResp.success(new JSONObject(data));
    }

    @Override
    public String funcName() {
        return "getScreenBrightness";
    }
}
