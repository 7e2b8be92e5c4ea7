/*
 * Drives the page-load indicator from WebView progress and shows HTML5 fullscreen video on top of
 * the activity window. Progress reports go to the indicator controller set through
 * setIndicatorController. A fullscreen request adds the video view to the activity's decor view
 * and stores it with its callback, and onHideCustomView undoes both. Only one fullscreen view is
 * kept at a time. As an IEventInterceptor, intercept lets back handling close the video before
 * anything else.
 */
package com.bratetia.bridge.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bratetia.bridge.common.IBridgeIndicatorController;

/**
 * 容器页面的 WebChromeClient 基类：驱动加载进度指示器，全屏视频铺满 Activity，返回键先退出全屏视频
 */
public class BridgeWebChromeClient extends WebChromeClient implements IEventInterceptor {

    private IBridgeIndicatorController mIndicatorController;
    private View mVideoView;
    private CustomViewCallback mVideoCallback;

    void setIndicatorController(IBridgeIndicatorController indicatorController) {
        mIndicatorController = indicatorController;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is ignored while no controller is set.
        if (mIndicatorController == null) {
            return;
        }
        // 100 or more ends the indicator. Lower values show it again on every report, e.g. 40
        // calls showIndicator and then progress(view, 40).
        if (newProgress >= 100) {
            mIndicatorController.finish();
        } else {
            mIndicatorController.showIndicator();
            mIndicatorController.progress(view, newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Activity activity = findActivity(view.getContext());
        // A refused request calls onCustomViewHidden at once so the WebView does not stay in
        // fullscreen mode. A second request while a video is already shown is refused the same
        // way.
        if (activity == null || mVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mVideoView = view;
        mVideoCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (mVideoView == null) {
            return;
        }
        // The parent can be null if the view has already been taken out of the hierarchy.
        ViewGroup parent = (ViewGroup) mVideoView.getParent();
        if (parent != null) {
            parent.removeView(mVideoView);
        }
        mVideoView = null;
        // The callback is cleared after use, so it is told only once for each shown view.
        if (mVideoCallback != null) {
            mVideoCallback.onCustomViewHidden();
            mVideoCallback = null;
        }
    }

    /**
     * 是否正在全屏播放视频
     */
    public boolean isVideoState() {
        return mVideoView != null;
    }

    @Override
    public boolean intercept() {
        if (isVideoState()) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    private static Activity findActivity(Context context) {
        // Follows the base-context chain, e.g. a ContextThemeWrapper around an Activity. A chain
        // that ends without an Activity yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
