/*
 * A DialogFragment that shows a loading spinner with an optional title and message. Each setter
 * stores its value in a field and also pushes it to the view or dialog if that exists, so it can
 * be called before or after inflation. onCreateView replays the stored title, message and
 * outside-touch setting, onStart replays the mask setting and starts the spinner, and onStop stops
 * it. showLoading adds the fragment through a state-loss-tolerant transaction and records this in
 * shownByTransaction, which hideLoading reads to choose its dismiss call.
 */
package com.bratetia.library.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.bratetia.library.uikit.loading.CircleLoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.util.Objects;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class DGLoadingDialog extends DialogFragment {

    public static final String FRAGMENT_TAG = "DGLoadingDialog";

    // Defaults to true, so a touch outside the dialog cancels it unless setOnTouchOutside(false)
    // is called.
    private boolean cancelOnTouchOutside = true;

    private String title;

    private String msg;

    // True only when showLoading added the fragment through its own transaction, false after it
    // falls back to show(); hideLoading uses it to pick the dismiss variant.
    private boolean shownByTransaction;

    private TextView titleView;

    private TextView descView;

    private CircleLoadingView loadingView;

    // When false, onStart clears the dim behind the window; true leaves the window's default dim
    // in place.
    private boolean needMask = true;

    // Always dismisses allowing state loss, whichever way the dialog was shown; it does nothing
    // when there is no activity or the activity is finishing.
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void hideLoading() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                // A dialog added with commitAllowingStateLoss is dismissed the same way; otherwise
                // the regular dismiss runs, and the catch calls dismiss once more if the first
                // attempt throws.
                if (shownByTransaction) {
                    super.dismissAllowingStateLoss();
                } else {
                    super.dismiss();
                }
            } catch (Exception e) {
                super.dismiss();
            }
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so that only the inflated layout appears in the dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background means only the layout's own background is drawn;
        // requireNonNull makes a missing dialog or window throw here instead of later.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dg_ui_loading_view, container);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        loadingView = view.findViewById(R.id.clv_loading);
        // The views exist now, so running the stored values back through the setters applies any
        // title, message or outside-touch choice made before inflation.
        setMsg(msg).setTitle(title).setOnTouchOutside(cancelOnTouchOutside);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so a mask setting made before showing takes effect
        // here.
        setNeedMask(needMask);
        if (loadingView != null) {
            loadingView.startAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingView != null) {
            loadingView.stopAnimation();
        }
    }

    public DGLoadingDialog setMsg(String msg) {
        this.msg = msg;
        if (descView != null) {
            descView.setText(msg);
            // A null or empty message hides the text view rather than leaving a blank line;
            // setTitle follows the same rule.
            descView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public DGLoadingDialog setNeedMask(boolean needMask) {
        this.needMask = needMask;
        if (getDialog() != null) {
            // Only the false case changes the window; passing true leaves whatever flags the
            // window already has.
            if (!needMask) {
                Window window = getDialog().getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return this;
    }

    public DGLoadingDialog setOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        return this;
    }

    public DGLoadingDialog setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Committing after the manager has saved state would throw, so showing is skipped
            // silently in that case.
            if (manager.isStateSaved()) {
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
        // A FragmentActivity is needed for its support fragment manager; an instance that is
        // already added or visible returns early, so repeated calls do not add it twice.
        if (!(activity instanceof FragmentActivity) || isVisible() || isAdded()) {
            return;
        }
        FragmentActivity fa = (FragmentActivity) activity;

        try {
            // Sets DialogFragment's private dismissed and shown-by-me flags by reflection, the
            // state that show() would set, and then commits the add with state loss allowed, so
            // the dialog can still appear after the activity has saved its state.
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);

            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);

            fa.getSupportFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
            shownByTransaction = true;
        } catch (Exception e) {
            // If a field lookup or the commit throws, this falls back to show(), which skips
            // showing when state is already saved.
            shownByTransaction = false;
            try {
                show(fa.getSupportFragmentManager(), tag);
            } catch (IllegalStateException ex) {
                new StringBuilder().append("显示弹框失败").append(e.getMessage());
            }
        }
    }
}
