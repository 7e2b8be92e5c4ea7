package com.bratetia.library.oauth.alinumber;

import aj.Metadata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Base64;
import android.view.WindowManager;

import nk.StringsKt;

import no.NotNull;
import no.Nullable;

import zj.Intrinsics;

@Metadata(d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0012\n\u0002\b\u0004\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002J\u0010\u0010\u0007\u001a\u00020\u00042\b\u0010\u0006\u001a\u0004\u0018\u00010\u0002J\u0018\u0010\u0007\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\b\u001a\u00020\u00042\u0006\u0010\n\u001a\u00020\tJ\u000e\u0010\u0005\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\fJ\u000e\u0010\u0007\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\fJ\u0016\u0010\u0007\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\f2\u0006\u0010\u000f\u001a\u00020\u000eJ\u0016\u0010\u0005\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\f2\u0006\u0010\u0010\u001a\u00020\u000e\u00a8\u0006\u0013", d2 = {"Lcom/bratetia/library/oauth/alinumber/a;",
        "", "", "base64", "", "b", "input", "a", "data", "", "offset", "Landroid/graphics/Bitmap;",
        "Landroid/content/Context;", "context", "", "dipValue", "px", "<init>", "()V", "oauth-alinumber_release"}, k = 1, mv = {1,
        7, 1})
public final class DisplayUtils {

    @NotNull
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    @NotNull
    public final byte[] decodeBase64(@Nullable String input) {
        if (input == null || input.length() == 0) {
            return new byte[0];
        }
        byte[] decode = Base64.decode(input, 2);
        Intrinsics.o(decode, "decode(input, Base64.NO_WRAP)");
        return decode;
    }

    @Nullable
    public final Bitmap decodeBitmap(@NotNull byte[] data, int offset) {
        Intrinsics.p(data, "data");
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
        Intrinsics.p(base64, "base64");
        return decodeBase64(StringsKt.W2(base64, ",", false, 2, null)
                ? (String) StringsKt.U4(base64, new String[]{","}, false, 0, 6, null).get(1) : base64);
    }

    public final int getScreenHeight(@NotNull Context context) {
        Intrinsics.p(context, "context");
        WindowManager windowManager = null;
        Object systemService = context.getSystemService("window");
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
        Intrinsics.p(context, "context");
        WindowManager windowManager = null;
        Object systemService = context.getSystemService("window");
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
        Intrinsics.p(context, "context");
        try {
            return (int) ((context.getResources().getDisplayMetrics().density * dipValue) + 0.5f);
        } catch (Exception unused) {
            return (int) dipValue;
        }
    }

    public final int px2dp(@NotNull Context context, float px) {
        Intrinsics.p(context, "context");
        try {
            return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
        } catch (Exception unused) {
            return (int) px;
        }
    }
}
