/*
 * A WebView that acts as a nested-scrolling child, so a parent that supports nested scrolling can
 * move along with vertical finger drags. On touch down, onTouchEvent starts a vertical nested
 * scroll. On each move it offers the drag to the parent first, works out how far this view can
 * scroll itself, and reports the rest to the parent. A lifted finger, a cancel or a second finger
 * stops nested scrolling. Every NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper, which each constructor creates before calling
 * setNestedScrollingEnabled, because that override uses it.
 */
package com.bratetia.bridge.web.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class BridgeNestedScrollWebView extends BridgeWebView implements NestedScrollingChild {

    /**
     * Finger Y from the previous event, corrected by how far the parent moved this view so the
     * next delta counts only finger travel.
     */
    public int lastMotionY;
    /**
     * Written by the helper; index 1 is how far this view moved in the window during the latest
     * nested dispatch.
     */
    public final int[] scrollOffset;
    /**
     * Index 1 is the vertical distance the parent consumed in the pre-scroll pass.
     */
    public final int[] scrollConsumed;
    /**
     * Total window shift since touch down, added to each later event so its coordinates stay
     * steady while the view itself moves.
     */
    public int nestedYOffset;
    public NestedScrollingChildHelper childHelper;

    public BridgeNestedScrollWebView(Context context) {
        super(context);
        scrollOffset = new int[2];
        scrollConsumed = new int[2];
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public BridgeNestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollOffset = new int[2];
        scrollConsumed = new int[2];
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Copy that carries the offsets for the parent's movement into WebView's own move
        // handling; it is recycled before returning.
        MotionEvent vtev = MotionEvent.obtain(event);
        boolean result = false;
        int actionMasked = event.getActionMasked();
        // 0 is ACTION_DOWN; a new gesture starts with no accumulated shift.
        if (actionMasked == 0) {
            nestedYOffset = 0;
        }
        // Read before the offsets below, so deltas use the event's unshifted Y.
        int y = (int) event.getY();
        // 如果嵌套滚动中间滑动影响原始滚动，则用这个属性解决
        event.offsetLocation(0, nestedYOffset);
        vtev.offsetLocation(0, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                // 开始嵌套滚动
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: last 500, now 480 gives 20.
                int deltaY = lastMotionY - y;
                // 在滑动前分发嵌套滚动事件给父布局
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {// 被父布局消耗一部分
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // Subtracting the parent's shift stops the view's own movement from being counted
                // as finger travel on the next move.
                lastMotionY = y - scrollOffset[1];

                // 记录当前的Y值
                int oldY = getScrollY();
                // Clamps only at the top: with oldY 10 and deltaY -30, scrolledDeltaY is -10 and
                // unconsumedY is -20, and that remainder is offered to the parent.
                int scrolledDeltaY = Math.max(0, oldY + deltaY) - oldY;
                int unconsumedY = deltaY - scrolledDeltaY;
                // 滚动后分发嵌套滚动事件给父布局
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // Only move events go to WebView as the adjusted copy.
                result = super.onTouchEvent(vtev);
                break;
            // A second finger ends nested scrolling just like lifting or cancelling.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        vtev.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
