/*
 * Handles the showLoading bridge call by showing a loading dialog on the top activity, falling
 * back to the activity behind the source's context. If that activity is a FragmentActivity that
 * already holds a fragment tagged "DGLoadingDialog", that instance is reconfigured and shown again
 * instead of creating a second one. Title, description, mask and outside-touch flags come from the
 * parameter object.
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

import kotlin.jvm.internal.Intrinsics;

public final class ShowLoadingFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        DGLoadingDialog existingDialog;
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(param, "param");
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            activity = ActivityUtils.getActivityByContext(source.context());
        }
        // 复用已显示的加载框
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("DGLoadingDialog");
            // The cast treats whatever fragment sits under this tag as a DGLoadingDialog;
            // showLoading below uses the same tag, which keeps lookup and show in step.
            existingDialog = fragment != null ? (DGLoadingDialog) fragment : null;
        } else {
            existingDialog = null;
        }
        String title = param.optString("title");
        String desc = param.optString("desc");
        boolean needMask = param.optBoolean("needMask", true);
        boolean maskClosable = param.optBoolean("maskClosable", false);
        if (existingDialog == null) {
            existingDialog = new DGLoadingDialog();
        }
        DGLoadingDialog loadingDialog = existingDialog.setTitle(title).setMsg(desc).setNeedMask(needMask).setOnTouchOutside(maskClosable);
        // maskClosable drives both outside-touch closing and cancelability, so with the defaults
        // (needMask true, maskClosable false) the dialog is masked and not cancelable.
        loadingDialog.setCancelable(maskClosable);
        loadingDialog.showLoading(activity, "DGLoadingDialog");
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "showLoading";
    }
}
