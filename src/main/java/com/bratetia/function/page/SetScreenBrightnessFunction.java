/*
 * Bridge function setScreenBrightness writes the numeric parameter value into the brightness
 * override of the resolved Activity window and reapplies the window attributes; it fails with an
 * inner error when no window is found.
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

public class SetScreenBrightnessFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource bridgeSource, JSONObject param) {
        // A missing or non-numeric value gives -1, which means no override, so the window returns
        // to the system brightness; no clamping is done here.
        double value = param.optDouble("value" , -1);
        Activity activity =   ActivityUtils.getActivityByContext(bridgeSource.context());
        final Window window = activity == null ? null : activity.getWindow() ;
        if(window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            // The double is narrowed to float, so a value such as 0.5 is stored unchanged as 0.5f.
            lp.screenBrightness = (float) value;
            // setAttributes pushes the changed params back to the window so the new brightness
            // takes effect.
            window.setAttributes(lp);
            return JSFunctionResp.success();
        }else {
            return JSFunctionResp.innerFail("window is null");
        }
    }

    @Override
    public String funcName() {
        return "setScreenBrightness";
    }
}
