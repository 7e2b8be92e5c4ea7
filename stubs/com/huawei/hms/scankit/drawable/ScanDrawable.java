// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, closed and not served here), decoding and encoding with ZXing.
// The scanning animation: a line sweeping down the view. Its animator is the field "f", which callers reach
// by reflection to change the duration.
package com.huawei.hms.scankit.drawable;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ScanDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator f = ValueAnimator.ofFloat(0f, 1f);
    private float fraction;

    public ScanDrawable(Resources res) {
        paint.setColor(0xFF2196F3);
        paint.setStrokeWidth(4 * res.getDisplayMetrics().density);
        f.setRepeatCount(ValueAnimator.INFINITE);
        f.setDuration(2000);
        f.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void start() {
        if (!f.isStarted()) {
            f.start();
        }
    }

    public void stop() {
        f.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float y = bounds.top + bounds.height() * fraction;
        canvas.drawLine(bounds.left, y, bounds.right, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
