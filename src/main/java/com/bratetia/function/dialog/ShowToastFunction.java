/*
 * Handles the showToast bridge call. It requires a non-empty title and turns the duration into a
 * long-or-short flag. It then shows an icon toast through ToastHelper for the icons "success",
 * "info" and "error", or a plain system toast for any other icon.
 */
package com.bratetia.function.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class ShowToastFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(param, "param");
        String icon = param.optString("icon");
        String title = param.optString("title");
        // Durations up to 1500 pass through unchanged, e.g. 1000 stays 1000 while 2000 becomes 1;
        // only a final value of exactly 1 selects showLong below, so 1000 ends as a short toast.
        int optInt = param.optInt("duration", 0);
        // 超过 1500 毫秒时按长提示处理
        int duration = optInt > 1500 ? 1 : optInt;
        if (TextUtils.isEmpty(title)) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "title 不可为空");
        }
        // 根据 icon 类型显示带图标的提示
        if (icon != null) {
            // Each hash branch is confirmed with equals on the icon name; an icon matching none of
            // them falls through to the plain toast below.
            int hashCode = icon.hashCode();
            if (hashCode != -1867169789) {
                if (hashCode != 3237038) {
                    if (hashCode == 96784904 && icon.equals("error")) {
                        ToastHelper.showError(title, duration);
                        return JSFunctionResp.success();
                    }
                } else if (icon.equals("info")) {
                    ToastHelper.showInfo(title, duration);
                    return JSFunctionResp.success();
                }
            } else if (icon.equals("success")) {
                ToastHelper.showSuccess(title, duration);
                return JSFunctionResp.success();
            }
        }
        Context context = source.context();
        if (duration == 1) {
            ToastHelper.showLong(context, title);
        } else {
            ToastHelper.showShort(context, title);
        }
        return JSFunctionResp.success();
    }

    @Override
    public String funcName() {
        return "showToast";
    }
}
