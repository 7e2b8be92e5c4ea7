package com.bratetia.function.shortcut;

import aj.Metadata;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.IconCompat;

import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.module.common.impl.router.SchemeFilterActivity;

import java.util.ArrayList;
import java.util.List;

import nk.c0_2;

import org.json.JSONArray;
import org.json.JSONObject;

import t9.e0_2;
import t9.x_2;

import x1.r1_2;
import x1.u0_2;

@aj.Metadata(d1 = "\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016\u00a8\u0006\f", d2 = {"Lcom/bratetia/function/shortcut/a;", "Lcom/bratetia/function/BridgeFunction;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "<init>", "()V", "function-shortcut_release"}, k = 1, mv = {1, 7, 1})
public final class CreateAppShortcutItemsFunction extends com.bratetia.function.BridgeFunction<org.json.JSONObject> {

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String funcName() {
        return "createAppShortcutItems";
    }

    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public com.bratetia.bridge.api.JSFunctionResp run(@org.jetbrains.annotations.NotNull()
    com.bratetia.bridge.api.IBridgeSource source, @org.jetbrains.annotations.NotNull()
    org.json.JSONObject param) {
        // no shortcut can be created when dynamic shortcuts are unsupported or the limit is zero
        int maxShortcutCount = r1_2.r(source.context()) ? r1_2.k(source.context()) : 0;
        if (maxShortcutCount == 0) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(),
                    "\u5f53\u524d\u7cfb\u7edf\u4e0d\u652f\u6301\u521b\u5efa\u5feb\u6377\u5165\u53e3");
        }
        JSONArray items = param.optJSONArray("items");
        if (items != null && items.length() != 0) {
            List<u0_2> shortcuts = new ArrayList<>();
            int length = items.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = items.optJSONObject(i);
                String tag = item.optString("tag");
                if (tag == null || tag.length() == 0) {
                    return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(),
                            "index[" + i + "] tag \u4e0d\u53ef\u4e3a\u7a7a");
                }
                CharSequence title = item.optString("title");
                if (title == null || title.length() == 0) {
                    return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(),
                            "index[" + i + "] title \u4e0d\u53ef\u4e3a\u7a7a");
                }
                String icon = item.optString("icon");
                // strip a data URI prefix such as "data:image/png;base64,"
                if (c0_2.W2(icon, ",", false, 2, null)) {
                    icon = (String) c0_2.U4(icon, new String[]{","}, false, 0, 6, null).get(1);
                }
                Bitmap bitmap = e0_2.a0(x_2.a(icon), 0);
                if (bitmap == null) {
                    return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(),
                            "index[" + i + "] \u89e3\u6790icon\u56fe\u7247\u5931\u8d25");
                }
                Intent intent = SchemeFilterActivity.Companion.newInstance(source.context());
                intent.putExtra("with_home_page", true);
                intent.putExtra("open_url", item.optString("openUrl"));
                u0_2 shortcut = new u0_2.a_2(source.context(), tag).k(intent).u(title)
                        .o(item.optString("subtitle")).j(IconCompat.s(bitmap)).c();
                shortcuts.add(shortcut);
            }
            // replace all existing dynamic shortcuts with the new ones
            r1_2.t(source.context());
            r1_2.a(source.context(), shortcuts);
            return JSFunctionResp.success();
        }
        r1_2.t(source.context());
        return JSFunctionResp.success();
    }

    public CreateAppShortcutItemsFunction() {
        super();
    }
}
