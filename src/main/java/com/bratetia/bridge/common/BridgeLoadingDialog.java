/*
 * Shows a DialogFragment with an optional title, an optional message and a BridgeLoadingView. The
 * setters store title, message, mask and touch-outside values in fields and touch the views or
 * dialog only once those exist. onCreateView and onStart reapply the stored values, so the setters
 * can be called before the dialog is shown. showLoading first tries a reflective path that sets
 * DialogFragment's private flags and commits the fragment itself, and falls back to show(). The
 * path taken is recorded so that hideLoading dismisses the matching way.
 */
package com.bratetia.bridge.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Objects;

public class BridgeLoadingDialog extends DialogFragment {
    /**
     * Default tag used by showLoading(Activity) when adding the fragment.
     */
    public static final String FRAGMENT_TAG = "BridgeLoadingDialog";

    private String mMessageText;
    private String mTitleText;

    private TextView mTvTitle;
    private TextView mTvMessage;
    private BridgeLoadingView mLoadingView;

    // 点击外面是否可以关闭
    private boolean mOnTouchOutside = true;
    /**
     * When false, onStart clears the dim behind the dialog window.
     */
    private boolean mNeedMask = true;
    /**
     * True only after showLoading's reflective path completes; hideLoading then uses
     * dismissAllowingStateLoss instead of dismiss.
     */
    private boolean isShowCommitNowAllowingStateLoss;

    public BridgeLoadingDialog() {
        super();
    }


    public void hideLoading() {
        // Without a live host activity, dismissal is skipped entirely.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            if (isShowCommitNowAllowingStateLoss) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            // If the chosen dismiss throws, a plain dismiss is tried once more.
            super.dismiss();
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested here, before the dialog gets any content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.bridge_common_loading_view, container);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_desc);
        mLoadingView = view.findViewById(R.id.clv_loading);

        // Values set before the views existed are pushed into them here; for example, a message of
        // "" or null leaves tv_desc GONE.
        setMsg(mMessageText)
                .setTitle(mTitleText)
                .setOnTouchOutside(mOnTouchOutside);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog window exists by now, so a false value set before
        // showing takes effect here.
        setNeedMask(mNeedMask);

        if (mLoadingView != null) {
            // Started here and stopped in onStop, so the loading view runs only while the fragment
            // is started.
            mLoadingView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLoadingView != null) {
            mLoadingView.stop();
        }
    }


    public BridgeLoadingDialog setMsg(String msg) {
        this.mMessageText = msg;
        if (mTvMessage != null) {
            mTvMessage.setText(msg);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the message view.
            mTvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public BridgeLoadingDialog setNeedMask(boolean mNeedMask) {
        this.mNeedMask = mNeedMask;
        // Only the false case changes the window; passing true afterwards does not restore the
        // dim.
        if (getDialog() != null && !mNeedMask) {
            // 去除window的灰色背景
            Window window = getDialog().getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.f;
            window.setAttributes(layoutParams);
        }
        return this;
    }

    public BridgeLoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.mOnTouchOutside = onTouchOutside;
        if (getDialog() != null) {
            // Before the dialog exists the value is only stored, and onCreateView applies it.
            getDialog().setCanceledOnTouchOutside(onTouchOutside);
        }
        return this;
    }

    public BridgeLoadingDialog setTitle(String title) {
        this.mTitleText = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any exception from showing is caught here, so a failed show never reaches the caller.
        try {
            if (manager.Y0()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            new StringBuilder().append("显示弹框失败").append(e.getMessage());
        }
    }


    public void showLoading(Activity activity) {
        showLoading(activity, FRAGMENT_TAG);
    }

    public void showLoading(Activity activity, String tag) {
        // Returns early for a host that is not a FragmentActivity, a finishing activity, or a
        // dialog already visible or added, so a repeat call does not add the fragment again.
        if (!(activity instanceof FragmentActivity) || isVisible() || isAdded() || activity.isFinishing()) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        try {
            //尝试使用commitNow形式显示的时候
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            fragmentActivity.getSupportFragmentManager().r().g(this, tag).p();
            // Reached only if the transaction chain above returned without throwing.
            isShowCommitNowAllowingStateLoss = true;
        } catch (Exception e) {
            try {
                // In the fallback path the flag stays false, so hideLoading uses a plain dismiss.
                isShowCommitNowAllowingStateLoss = false;
                show(fragmentActivity.getSupportFragmentManager(), tag);
            } catch (IllegalStateException ex) {
                new StringBuilder().append("显示弹框失败").append(e.getMessage());
            }
        }
    }


}
