package com.bratetia.function.dialog;

import aj.Metadata;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.library.uikit.DGLoadingDialog;

import org.json.JSONObject;

import zj.Intrinsics;

@Metadata(d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007¢\u0006\u0004\b\n\u0010\u000bJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016¨\u0006\f"}, d2 = {"Lcom/bratetia/function/dialog/e;", "Lcom/bratetia/function/BridgeFunction;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "<init>", "()V", "function-dialog_release"}, k = 1, mv = {1, 7, 1})
public final class ShowLoadingFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        DGLoadingDialog existingDialog;
        Intrinsics.p(source, "source");
        Intrinsics.p(param, "param");
        Activity activity = ActivityUtils.P();
        if (activity == null) {
            activity = ActivityUtils.x(source.context());
        }
        // 复用已显示的加载框
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("DGLoadingDialog");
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
        loadingDialog.setCancelable(maskClosable);
        loadingDialog.showLoading(activity, "DGLoadingDialog");
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "showLoading";
    }
}
