/*
 * Base for a page view that fills its parent's width: every constructor sets match-parent width
 * and wrap-content height, then inflates the layout from getInflateView into this frame.
 */
package cn.obdavio.sdk.zallero.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public abstract class BasePage extends FrameLayout {

    public BasePage(Context context) {
        super(context);
        initView();
    }

    public BasePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BasePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from the constructor, before a subclass's own field initialisers have run, so the
     * returned id must not depend on those fields.
     */
    public abstract int getInflateView();

    public void initView() {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(getContext(), getInflateView(), this);
    }
}
