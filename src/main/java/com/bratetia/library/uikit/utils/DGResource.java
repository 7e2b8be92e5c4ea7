/*
 * Converts dp to pixels, parses colour strings with fallbacks, resolves colour, string and
 * theme-attribute resources, and builds rounded rectangle drawables. Methods without a Context
 * argument use the DGUIKit context. Only dip2px(float) and resources() fall back to system
 * resources when that context is null; the others hand it straight to framework calls.
 */
package com.bratetia.library.uikit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.bratetia.library.uikit.DGUIKit;

/**
 * Resource helpers on the context given to DGUIKit.initialize.
 */
public final class DGResource {

    private DGResource() {
    }

    private static Context context() {
        return DGUIKit.getInstance().getContext();
    }

    private static Resources resources() {
        Context context = context();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, plus 0.5 makes 28.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dip2pxFloat(context, dp) + 0.5f);
    }

    public static float dip2pxFloat(Context context, float dp) {
        // For COMPLEX_UNIT_DIP, applyDimension multiplies dp by the metrics' density and returns
        // the unrounded value that dip2px(Context, float) rounds.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A colour string such as "#RRGGBB" or "#AARRGGBB"; an empty or unknown one gives transparent.
     */
    @ColorInt
    public static int getColor(String color) {
        return getColor(color, Color.TRANSPARENT);
    }

    @ColorInt
    public static int getColor(String color, String defaultColor) {
        // The fallback string is parsed first, so an empty or malformed defaultColor itself ends
        // up transparent.
        return getColor(color, getColor(defaultColor));
    }

    @ColorInt
    public static int getColor(String color, @ColorInt int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Surrounding whitespace is trimmed, so " #FF0000 " parses as red. An unknown format
            // makes parseColor throw IllegalArgumentException, which the catch turns into the
            // default.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /**
     * The theme's colorPrimary of the app context.
     */
    @ColorInt
    public static int getColorPrimary() {
        return getTypeValueColor(context(), androidx.appcompat.R.attr.colorPrimary);
    }

    @ColorInt
    public static int getTypeValueColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // When the theme lacks the attribute, resolveAttribute returns false and data keeps its
        // initial 0, which reads as transparent.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static String getString(@StringRes int resId, Object... formatArgs) {
        return context().getString(resId, formatArgs);
    }

    /**
     * The alpha of a colour as 0..1.
     */
    public static float alpha(@ColorInt int color) {
        // Color.alpha gives 0..255, so an alpha byte of 128 becomes about 0.502.
        return Color.alpha(color) / 255f;
    }

    public static GradientDrawable createRectangleDrawable(@ColorInt int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // The radius is in pixels and applies to all four corners alike.
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
