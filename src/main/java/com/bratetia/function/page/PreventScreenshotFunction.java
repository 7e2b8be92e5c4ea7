/*
 * Bridge function preventScreenshot sets the secure flag on the hosting Activity's window, which
 * keeps its contents out of screenshots and off non-secure displays.
 */
package com.bratetia.function.page;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import org.json.JSONObject;

public class PreventScreenshotFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource bridgeSource, JSONObject param) {
        // Unlike the brightness functions, this one accepts only a context that is itself an
        // Activity, and any other context falls through to the inner-error failure.
        if(bridgeSource.context() instanceof Activity){
            Activity activity = (Activity) bridgeSource.context();

            final Window window = activity.getWindow();
            if(window != null){
                // The flag is only ever added here; this function never clears it.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                return JSFunctionResp.success();
            }
        }
        return JSFunctionResp.fail(JSFunctionResp.CODE_INNER_ERROR);
    }

    @Override
    public String funcName() {
        return "preventScreenshot";
    }
}
