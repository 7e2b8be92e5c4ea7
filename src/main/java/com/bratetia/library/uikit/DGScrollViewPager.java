/*
 * A ViewPager whose swiping can be switched off with setEnableScroll, and which never draws the
 * over-scroll edge effect. When scrolling is disabled, both touch hooks return false, so the pager
 * neither intercepts nor consumes touches. When scrolling is enabled, an IllegalArgumentException
 * thrown by ViewPager's touch handling is caught and the event is treated as not handled.
 */
package com.bratetia.library.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DGScrollViewPager extends ViewPager {

    /**
     * Defaults to true; it is read on every touch event, so a change takes effect on the next
     * event.
     */
    private boolean enableScroll = true;

    public DGScrollViewPager(@NonNull Context context) {
        super(context);
        // Both constructors turn off the edge glow, so code-created and XML-inflated pagers behave
        // the same.
        disableOverScroll();
    }

    public DGScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        disableOverScroll();
    }

    /**
     * 取消边缘阴影
     *
     * @see android.view.View#OVER_SCROLL_NEVER
     */
    private void disableOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public boolean isEnableScroll() {
        return enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (enableScroll) {
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableScroll) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.getMessage();
                return false;
            }
        }
        return false;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }
}
