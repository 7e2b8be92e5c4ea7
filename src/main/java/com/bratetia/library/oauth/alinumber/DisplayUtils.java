package com.bratetia.library.oauth.alinumber;


import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Base64;
import android.view.WindowManager;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayUtils {

    @NotNull
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    @NotNull
    public final byte[] decodeBase64(@Nullable String input) {
        if (input == null || input.length() == 0) {
            return new byte[0];
        }
        byte[] decode = Base64.decode(input, 2);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(input, Base64.NO_WRAP)");
        return decode;
    }

    @Nullable
    public final Bitmap decodeBitmap(@NotNull byte[] data, int offset) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, offset, data.length - offset);
    }

    /**
     * Decodes a base64 string, dropping a data URI prefix ("...,") when present.
     */
    @Nullable
    public final byte[] decodeDataUri(@NotNull String base64) {
        Intrinsics.checkNotNullParameter(base64, "base64");
        return decodeBase64(StringsKt.contains(base64, ",", false)
                ? StringsKt.split(base64, new String[]{","}, false, 0).get(1) : base64);
    }

    public final int getScreenHeight(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WindowManager windowManager = null;
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        if (systemService instanceof WindowManager) {
            windowManager = (WindowManager) systemService;
        }
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public final int getScreenWidth(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        WindowManager windowManager = null;
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        if (systemService instanceof WindowManager) {
            windowManager = (WindowManager) systemService;
        }
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public final int dp2px(@NotNull Context context, float dipValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            return (int) ((context.getResources().getDisplayMetrics().density * dipValue) + 0.5f);
        } catch (Exception unused) {
            return (int) dipValue;
        }
    }

    public final int px2dp(@NotNull Context context, float px) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
        } catch (Exception unused) {
            return (int) px;
        }
    }
}
