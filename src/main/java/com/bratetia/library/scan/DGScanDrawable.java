/*
 * Extends the scan kit's scan-line drawable so its animation length can be set. The constructor
 * reads the parent's private ValueAnimator by reflection and then applies a 3000 ms duration.
 */
package com.bratetia.library.scan;

import android.animation.ValueAnimator;
import android.content.res.Resources;

import com.huawei.hms.scankit.drawable.ScanDrawable;

import java.lang.reflect.Field;

public class DGScanDrawable extends ScanDrawable {

    /**
     * 设置动画时间
     */
    private ValueAnimator mReflectAnimation;

    public DGScanDrawable(Resources res) {
        super(res);
        reflectAnimation();
        setDuration(3000);
    }

    /**
     * 反射获取到ValueAnimator
     */
    private void reflectAnimation() {
        try {
            // If the field is absent or is not a ValueAnimator, mReflectAnimation stays null,
            // setDuration does nothing and the parent's own timing stays.
            Field field = ScanDrawable.class.getDeclaredField("f");
            field.setAccessible(true);
            Object object = field.get(this);
            if (object instanceof ValueAnimator) {
                mReflectAnimation = (ValueAnimator) object;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动画时间
     */
    public void setDuration(long duration) {
        if (mReflectAnimation != null) {
            mReflectAnimation.setDuration(duration);
        }
    }
}
