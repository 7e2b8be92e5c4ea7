/*
 * Horizontal progress bar tinted with a single colour and hidden at first, serving as the
 * page-load indicator.
 */
package com.bratetia.bridge.web.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ProgressBar;

import com.bratetia.bridge.common.IBridgeIndicator;

/**
 * 默认的页面加载进度条（横向，指定颜色）
 */
public class BridgeWebIndicator extends ProgressBar implements IBridgeIndicator {

    public BridgeWebIndicator(Context context, int color) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 scale of WebView load progress.
        setMax(100);
        setProgressTintList(ColorStateList.valueOf(color));
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        // Resets only the value; visibility stays as it was.
        setProgress(0);
    }
}
