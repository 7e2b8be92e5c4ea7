package com.bratetia.library.oauth.alinumber;


import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetia.library.oauth.alinumber.bean.CustomViews;
import com.bratetia.library.oauth.alinumber.bean.FrameBlock;
import com.bratetia.library.oauth.alinumber.bean.ImageBackground;
import com.bratetia.library.oauth.alinumber.bean.Stroke;
import com.nirvana.tools.core.AppUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ViewFactory {

    @NotNull
    public static final ViewFactory INSTANCE = new ViewFactory();

    /**
     * Builds a state list from the backgrounds: index 0 is the default state,
     * index 1 the disabled state and index 2 the pressed state.
     */
    @NotNull
    public final StateListDrawable createBackgroundDrawable(@NotNull Context context, @NotNull ImageBackground[] background) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(background, "background");
        StateListDrawable stateListDrawable = new StateListDrawable();
        int length = background.length;
        int lastIndex = length - 1;
        if (lastIndex >= 0) {
            int index = lastIndex;
            while (true) {
                int nextIndex = index - 1;
                ImageBackground imageBackground = background[index];
                float applyDimension = TypedValue.applyDimension(1, imageBackground.getCorner(), context.getResources().getDisplayMetrics());
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(applyDimension);
                gradientDrawable.setColor(Color.parseColor(imageBackground.getSolid()));
                Stroke stroke = imageBackground.getStroke();
                if (stroke != null) {
                    gradientDrawable.setStroke(stroke.getWidth(), Color.parseColor(stroke.getColor()));
                }
                if (index == 0) {
                    stateListDrawable.addState(new int[0], gradientDrawable);
                }
                if (index == 1) {
                    stateListDrawable.addState(new int[]{-16842910}, gradientDrawable);
                }
                if (index == 2) {
                    stateListDrawable.addState(new int[]{16842919}, gradientDrawable);
                }
                if (nextIndex < 0) {
                    break;
                }
                index = nextIndex;
            }
        }
        return stateListDrawable;
    }

    @NotNull
    public final View createCustomView(@NotNull Context context, @NotNull CustomViews viewConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewConfig, "viewConfig");
        TextView textView = new TextView(context);
        FrameBlock layoutBlock = viewConfig.getLayoutBlock();
        int width = -2;
        int height = layoutBlock == null ? -2 : layoutBlock.getHeight();
        FrameBlock layoutBlock2 = viewConfig.getLayoutBlock();
        if (layoutBlock2 != null) {
            width = layoutBlock2.getWidth();
        }
        int layoutWidth = width == -1 ? -1 : (width == -2 || width <= 0) ? -2 : AppUtils.dp2px(context, width);
        int layoutHeight = height == -1 ? -1 : (height == -2 || height <= 0) ? -2 : AppUtils.dp2px(context, height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        FrameBlock layoutBlock3 = viewConfig.getLayoutBlock();
        int marginLeft = AppUtils.dp2px(context, layoutBlock3 == null ? 0.0f : layoutBlock3.getMarginLeftAndRight());
        FrameBlock layoutBlock4 = viewConfig.getLayoutBlock();
        Integer y = layoutBlock4 == null ? null : layoutBlock4.getY();
        int marginTop = AppUtils.dp2px(context, y == null ? -2.0f : y.intValue());
        FrameBlock layoutBlock5 = viewConfig.getLayoutBlock();
        int marginRight = AppUtils.dp2px(context, layoutBlock5 == null ? 0.0f : layoutBlock5.getMarginLeftAndRight());
        layoutParams.setMargins(marginLeft, marginTop, marginRight, 0);
        layoutParams.addRule(14, -1);
        textView.setText(viewConfig.getText());
        String textColor = viewConfig.getTextColor();
        boolean hasTextColor = false;
        if (textColor.length() > 0) {
            hasTextColor = true;
        }
        if (hasTextColor) {
            textView.setTextColor(Color.parseColor(textColor));
        }
        float textFont = viewConfig.getTextFont();
        // -1 means no explicit text size
        if (textFont != -1.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textFont);
        }
        ImageBackground[] background = viewConfig.getBackground();
        if (background != null) {
            textView.setBackground(INSTANCE.createBackgroundDrawable(context, background));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @NotNull
    public final View createPlainView(@NotNull Context context, @NotNull CustomViews viewConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewConfig, "viewConfig");
        TextView textView = new TextView(context);
        FrameBlock layoutBlock = viewConfig.getLayoutBlock();
        int width = -2;
        int height = layoutBlock == null ? -2 : layoutBlock.getHeight();
        FrameBlock layoutBlock2 = viewConfig.getLayoutBlock();
        if (layoutBlock2 != null) {
            width = layoutBlock2.getWidth();
        }
        int layoutWidth = width == -1 ? -1 : (width == -2 || width <= 0) ? -2 : AppUtils.dp2px(context, width);
        int layoutHeight = height == -1 ? -1 : (height == -2 || height <= 0) ? -2 : AppUtils.dp2px(context, height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        FrameBlock layoutBlock3 = viewConfig.getLayoutBlock();
        int marginLeft = AppUtils.dp2px(context, layoutBlock3 == null ? 0.0f : layoutBlock3.getMarginLeftAndRight());
        FrameBlock layoutBlock4 = viewConfig.getLayoutBlock();
        Integer y = layoutBlock4 == null ? null : layoutBlock4.getY();
        int marginTop = AppUtils.dp2px(context, y == null ? -2.0f : y.intValue());
        FrameBlock layoutBlock5 = viewConfig.getLayoutBlock();
        int marginRight = AppUtils.dp2px(context, layoutBlock5 == null ? 0.0f : layoutBlock5.getMarginLeftAndRight());
        layoutParams.setMargins(marginLeft, marginTop, marginRight, 0);
        layoutParams.addRule(14, -1);
        textView.setText(viewConfig.getText());
        String textColor = viewConfig.getTextColor();
        boolean hasTextColor = false;
        if (textColor.length() > 0) {
            hasTextColor = true;
        }
        if (hasTextColor) {
            textView.setTextColor(Color.parseColor(textColor));
        }
        float textFont = viewConfig.getTextFont();
        // -1 means no explicit text size
        if (textFont != -1.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textFont);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        return textView;
    }
}
