/*
 * Shows a list dialog built from the page's itemList strings and reports the choice later through
 * the callback. Tapping item i sends {tapIndex: i}, and dismissing without a choice sends
 * USER_CANCEL. An absent or empty itemList fails at once with NON_EMPTY_PARAMETER, and no dialog
 * is shown.
 */
package com.bratetia.function.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 底部选项菜单: itemList 为选项文字, 点击后回传 {tapIndex}, 取消时回传 USER_CANCEL
 */
public final class ShowActionSheetFunction extends BridgeFunction<JSONObject> {
    @Override
    public void run(IBridgeSource source, JSONObject param, IJSFunctionCallback callback) {
        JSONArray itemList = param.optJSONArray("itemList");
        if (itemList == null || itemList.length() == 0) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "itemList 不可为空");
            return;
        }
        String[] items = new String[itemList.length()];
        for (int i = 0; i < items.length; i++) {
            // optString turns non-string entries into text, e.g. 3 becomes "3".
            items[i] = itemList.optString(i);
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            activity = ActivityUtils.getActivityByContext(source.context());
        }
        // The builder needs an activity context; the top activity is tried first and the source's
        // activity second.
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    JSONObject obj = new JSONObject();
                    try {
                        // put declares the checked JSONException, which a fixed non-null name does
                        // not raise.
                        obj.put("tapIndex", which);
                    } catch (Exception ignore) {
                    }
                    // A tap on an item dismisses the dialog rather than cancelling it, so
                    // onSuccess and the USER_CANCEL failure never both fire for one showing.
                    callback.onSuccess(obj);
                })
                .setOnCancelListener(dialog -> callback.onFail(DGBridgeCode.USER_CANCEL.getErrCode(), DGBridgeCode.USER_CANCEL.getErrMsg()))
                .show();
    }

    @Override
    public String funcName() {
        return "showActionSheet";
    }
}
