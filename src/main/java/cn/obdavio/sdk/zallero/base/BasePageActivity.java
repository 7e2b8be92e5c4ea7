/*
 * Hosts one BasePage at a time in pageContainer, below a title bar, and swaps pages with
 * animations. A new page replaces whatever the container holds, and onPageReady is called for it.
 * The page then slides down from above by its measured height over 400 ms and becomes visible when
 * the slide starts. switchPage can first play SlideAnimation on pageParent and show the page only
 * when that ends; the callback variants also signal when the slide-in finishes. initViews must run
 * before any page is shown or release is called, because those paths use the views it looks up.
 */
package cn.obdavio.sdk.zallero.base;

import android.animation.ObjectAnimator;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.widget.TitleBar;

import androidx.annotation.Nullable;

import kp.HideKeyboardTask;
import kp.KeyboardController;
import kp.TouchListener;
import kp.ViewBounds;

import qp.SlideAnimation;

import rp.AnimationEndCallback;

import zo.AuthReporter;

public abstract class BasePageActivity extends BaseActivity {

    public FrameLayout pageParent;
    public RelativeLayout pageContainer;
    public TitleBar titleBar;
    public KeyboardView keyboardView;
    public KeyboardController keyboardController;
    public ImageView backButton;
    public TextView moreButton;
    public SlideAnimation slideAnimation;
    public ObjectAnimator animator;

    @Override
    public int getLayoutResId() {
        return R.layout.wa_activity_base_page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onPageReady(BasePage page);

    /**
     * Shows the page at once with no slide; a null page leaves the current one in place.
     */
    public void showPage(final BasePage page) {
        if (page == null) {
            return;
        }
        pageContainer.removeAllViews();
        pageContainer.addView(page);
        pageContainer.setVisibility(View.VISIBLE);
        onPageReady(page);
    }

    /**
     * Static entry used by switchPage's end callback, which then shows the page with a start
     * offset of 0 ms.
     */
    public static void showPageStatic(final BasePageActivity activity, final BasePage page, int startOff) {
        activity.preparePage(page, startOff);
    }

    @Override
    public void initViews() {
        LinearLayout container = findViewById(R.id.layout_activity);
        pageParent = findViewById(R.id.layout_page_parent);
        pageContainer = findViewById(R.id.layout_page);
        titleBar = findViewById(R.id.titlebar);
        keyboardView = findViewById(R.id.kbview);
        backButton = findViewById(R.id.navbar_back);
        TextView title = findViewById(R.id.navbar_title);
        moreButton = findViewById(R.id.navbar_more);
        LinearLayout navBa = findViewById(R.id.navbar);

        // The keyboard view is optional in the layout; without kbview, no controller or touch
        // listener is set up.
        if (null != keyboardView) {
            keyboardController = new KeyboardController(keyboardView);
            //为activity设置点击事件，点击后可以取消键盘的显示聚焦控制
            container.setOnTouchListener(new TouchListener(keyboardController));
            // Hides the keyboard one second after setup, through a handler bound to the looper of
            // the thread running initViews.
            new Handler().postDelayed(new HideKeyboardTask(keyboardController), 1000);
        }
    }

    @Override
    public void release() {
        super.release();
        if (null != slideAnimation) {
            slideAnimation.cancel();
            slideAnimation = null;
        }
        // end rather than cancel, so the animator jumps to its final values before the reference
        // is dropped.
        if (null != animator) {
            animator.end();
        }
        animator = null;
        if (null != keyboardView) {
            keyboardView.onDetachedFromWindow();
            keyboardView = null;
        }
        // Relies on initViews having found navbar_back.
        backButton.setOnClickListener(null);
    }

    // =========================================================================
    // 页面动画
    // =========================================================================
    public final void preparePage(final BasePage page, int startOff) {
        if (page == null) {
            return;
        }
        pageContainer.removeAllViews();
        pageContainer.addView(page);
        // Added hidden so the page does not show in its final place before the slide; slideInPage
        // makes it visible when the animation starts.
        pageContainer.setVisibility(View.INVISIBLE);
        onPageReady(page);
        slideInPage(startOff, null);
    }

    public final void slideInPage(int startOff, final CompleteCallback callback) {
        // Example: for a container 600 px tall, the page starts 600 px above its place and moves
        // down to 0 over 400 ms, after a delay of startOff ms.
        ViewBounds bounds = AuthReporter.measure(pageContainer);
        Animation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, -bounds.height,
                Animation.ABSOLUTE, 0.0f);
        ta1.setDuration(400);
        ta1.setStartOffset(startOff);
        ta1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != pageContainer) {
                    pageContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != callback) {
                    callback.onComplete();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startNow sets the start time to this moment, so the startOff delay counts from this
        // call.
        pageContainer.setAnimation(ta1);
        ta1.startNow();
    }

    /**
     * With animation, SlideAnimation on the parent plays first and the page then slides in with no
     * delay; without it, the page slides in after a 400 ms offset.
     */
    public void switchPage(final BasePage page, boolean animation) {
        if (animation) {
            AnimationEndCallback callback = new AnimationEndCallback() {
                @Override
                public void onEnd() {
                    showPageStatic(BasePageActivity.this, page, 0);
                }
            };
            if (null == slideAnimation) {
                slideAnimation = new SlideAnimation();
            }
            // The single SlideAnimation is reused, so each switch replaces its callback, and only
            // the latest page is shown when it ends.
            slideAnimation.callback = callback;
            pageParent.startAnimation(slideAnimation);
        } else {
            preparePage(page, 400);
        }
    }

    public static void showPageStaticWithCallback(final BasePageActivity activity, final BasePage page, int startOff, final CompleteCallback callback) {
        activity.preparePageWithCallback(page, startOff, callback);
    }

    /**
     * Works like switchPage, but in both branches callback runs when the new page's slide-in ends.
     */
    public void switchPageWithCallback(final BasePage page, boolean animation, final CompleteCallback callback) {
        if (animation) {
            AnimationEndCallback endCallback = new AnimationEndCallback() {
                @Override
                public void onEnd() {
                    showPageStaticWithCallback(BasePageActivity.this, page, 0, callback);
                }
            };
            if (null == slideAnimation) {
                slideAnimation = new SlideAnimation();
            }
            slideAnimation.callback = endCallback;
            pageParent.startAnimation(slideAnimation);
        } else {
            preparePageWithCallback(page, 400, callback);
        }
    }

    public final void preparePageWithCallback(final BasePage page, int startOff, final CompleteCallback callback) {
        if (page == null) {
            return;
        }
        pageContainer.removeAllViews();
        pageContainer.addView(page);
        pageContainer.setVisibility(View.INVISIBLE);
        onPageReady(page);
        slideInPage(startOff, callback);
    }

    /**
     * Run from the slide-in's onAnimationEnd; a null callback passed to slideInPage skips it.
     */
    public interface CompleteCallback {
        void onComplete();
    }
}
