/*
 * Closes the page's loading dialog: it looks up the fragment tagged "DGLoadingDialog" in an
 * activity's support FragmentManager and calls hideLoading on it. The top activity is tried first,
 * then the activity behind the source's context. The result is success even when no activity or no
 * matching fragment is found.
 */
package com.bratetia.function.dialog;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.library.uikit.DGLoadingDialog;

import org.json.JSONObject;

/**
 * 隐藏 showLoading 显示的加载框 (tag "DGLoadingDialog")
 */
public final class HideLoadingFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            activity = ActivityUtils.getActivityByContext(source.context());
        }
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("DGLoadingDialog");
            // The instanceof check also rejects a null fragment.
            if (fragment instanceof DGLoadingDialog) {
                ((DGLoadingDialog) fragment).hideLoading();
            }
        }
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "hideLoading";
    }
}
