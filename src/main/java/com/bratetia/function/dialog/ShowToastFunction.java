package com.bratetia.function.dialog;

import aj.Metadata;

import android.content.Context;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;

import org.json.JSONObject;

import zj.Intrinsics;

@Metadata(d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007¢\u0006\u0004\b\n\u0010\u000bJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016¨\u0006\f"}, d2 = {"Lcom/bratetia/function/dialog/h;", "Lcom/bratetia/function/BridgeFunction;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "<init>", "()V", "function-dialog_release"}, k = 1, mv = {1, 7, 1})
public final class ShowToastFunction extends BridgeFunction<JSONObject> {
    @Override
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        Intrinsics.p(source, "source");
        Intrinsics.p(param, "param");
        String icon = param.optString("icon");
        String title = param.optString("title");
        int optInt = param.optInt("duration", 0);
        // 超过 1500 毫秒时按长提示处理
        int duration = optInt > 1500 ? 1 : optInt;
        if (TextUtils.isEmpty(title)) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "title 不可为空");
        }
        // 根据 icon 类型显示带图标的提示
        if (icon != null) {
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
