/*
 * Bridge function setKeepScreenOn sets or clears the keep-screen-on flag of the Activity window
 * resolved from the bridge context, following the boolean parameter keepScreenOn.
 */
package com.bratetia.function.page;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import org.json.JSONObject;

public class SetKeepScreenOnFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource bridgeSource, JSONObject param) {
        // ActivityUtils resolves wrapped contexts down to their Activity; if none is found, the
        // call fails with an inner error that reports a null window.
        Activity activity =   ActivityUtils.getActivityByContext(bridgeSource.context());
        final Window window = activity == null ? null : activity.getWindow() ;
        if(window != null){
            // optBoolean gives false for a missing key, so an empty parameter object clears the
            // flag; the strings true and false are also accepted.
            boolean keepScreen = param.optBoolean("keepScreenOn");
            if (keepScreen) {
                // The flag keeps the screen on only while this window is visible.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            return JSFunctionResp.success();
        }else {
            return JSFunctionResp.innerFail("window is null");
        }
    }

    @Override
    public String funcName() {
        return "setKeepScreenOn";
    }
}
