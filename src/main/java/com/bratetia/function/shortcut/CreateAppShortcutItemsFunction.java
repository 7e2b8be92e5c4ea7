package com.bratetia.function.shortcut;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.module.common.impl.router.SchemeFilterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;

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
        int maxShortcutCount = ShortcutManagerCompat.getMaxShortcutCountPerActivity(source.context());
        if (maxShortcutCount == 0) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(),
                    "\u5f53\u524d\u7cfb\u7edf\u4e0d\u652f\u6301\u521b\u5efa\u5feb\u6377\u5165\u53e3");
        }
        JSONArray items = param.optJSONArray("items");
        if (items != null && items.length() != 0) {
            List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
            int length = items.length();
            if (length > maxShortcutCount) {
                return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(),
                        "items count exceeds max shortcut count " + maxShortcutCount);
            }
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
                if (icon.contains(",")) {
                    icon = icon.split(",")[1];
                }
                Bitmap bitmap = ImageUtils.getBitmap(EncodeUtils.base64Decode(icon), 0);
                if (bitmap == null) {
                    return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(),
                            "index[" + i + "] \u89e3\u6790icon\u56fe\u7247\u5931\u8d25");
                }
                Intent intent = SchemeFilterActivity.Companion.newInstance(source.context());
                intent.putExtra("with_home_page", true);
                intent.putExtra("open_url", item.optString("openUrl"));
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(source.context(), tag).setIntent(intent).setShortLabel(title)
                        .setLongLabel(item.optString("subtitle")).setIcon(IconCompat.createWithBitmap(bitmap)).build();
                shortcuts.add(shortcut);
            }
            // replace all existing dynamic shortcuts with the new ones
            ShortcutManagerCompat.removeAllDynamicShortcuts(source.context());
            ShortcutManagerCompat.addDynamicShortcuts(source.context(), shortcuts);
            return JSFunctionResp.success();
        }
        ShortcutManagerCompat.removeAllDynamicShortcuts(source.context());
        return JSFunctionResp.success();
    }

    public CreateAppShortcutItemsFunction() {
        super();
    }
}
