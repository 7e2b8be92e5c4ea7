/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.model.Marker (Tencent Map SDK, closed, not served): a marker; its height is its icon's.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class Marker {
    private final MarkerOptions options;
    private int infoWindowOffsetX;
    private int infoWindowOffsetY;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public void setInfoWindowOffset(int x, int y) {
        infoWindowOffsetX = x;
        infoWindowOffsetY = y;
    }

    public int getHeight(Context context) {
        Drawable icon = options.icon == null ? null : ContextCompat.getDrawable(context, options.icon.resId);
        return icon == null ? 0 : icon.getIntrinsicHeight();
    }
}
