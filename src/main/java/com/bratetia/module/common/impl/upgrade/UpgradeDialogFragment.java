/*
 * Upgrade prompt dialog with an icon, title, content text, an update button and a cancel button.
 * Setters save each value in a state holder and push it to the view only once the view exists.
 * onCreateView then replays the saved state, so callers may configure before or after showing.
 * onStart sizes the window to the screen width minus 60dp. Both ways of showing avoid crashing
 * when the host's state is already saved, and the dialog is not cancelable, so only its buttons
 * act.
 */
package com.bratetia.module.common.impl.upgrade;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratetia.module.common.R;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

import com.blankj.utilcode.util.ScreenUtils;

public class UpgradeDialogFragment extends DialogFragment {
    /**
     * Holds configured values even while no view exists; onCreateView reads it back into the
     * views.
     */
    private final UpgradeDialogState state = new UpgradeDialogState();
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView updateButton;
    private TextView cancelButton;
    private View.OnClickListener updateClickListener;

    /**
     * Cancel only dismisses; any other cancel behavior needs its own listener.
     */
    private void onCancelClick(View view) {
        dismissDialog();
    }

    /**
     * Dismisses only while the activity is attached and not finishing, and allows state loss so it
     * also works after the activity saved its state.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void setIconResource(@DrawableRes int iconRes) {
        state.iconRes = iconRes;
        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }
    }

    /**
     * A null drawable is stored but never applied, so it leaves the current icon alone.
     */
    public void setIconDrawable(Drawable iconDrawable) {
        state.iconDrawable = iconDrawable;
        if (state.iconDrawable != null) {
            if (iconView != null) {
                iconView.setImageDrawable(iconDrawable);
            }
        }
    }

    /**
     * Read only in onCreateView, so a listener set after the view is built is not bound to the
     * button.
     */
    public void setUpdateClickListener(View.OnClickListener updateClickListener) {
        this.updateClickListener = updateClickListener;
    }

    /**
     * Shows the dialog through a transaction committed with state loss allowed, so it can run
     * after onSaveInstanceState, and falls back to show when reflection fails.
     */
    public void showSafely(@NonNull final FragmentManager manager, @Nullable final String tag) {
        //通过反射修改mDismissed和mShownByMe的值
        try {

            // Sets DialogFragment's private flags to not dismissed and shown by this fragment
            // before adding it by hand, so later dismissal runs as it would after show.
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
            FragmentTransaction transaction = manager.beginTransaction();
            // A fragment already added under the same tag is removed in the same transaction, so
            // two dialogs with one tag never coexist.
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                //把之前添加的fragment移除
                transaction.remove(prev);
            }
            //不把当前fragment加入事务回退栈
            transaction.add(this, tag);
            // A plain commit would throw IllegalStateException once state is saved; this one goes
            // through and the change may be lost.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Reached when a private field is missing or not accessible; the show override below
            // then applies its own saved-state check.
            try {
                //反射失败，使用普通的方法
                show(manager, tag);
            } catch (IllegalStateException e1) {
                new StringBuilder().append("显示弹框失败").append(e.getMessage());
            }
        }
    }

    /**
     * Empty or null content hides the text view instead of leaving a blank gap.
     */
    public void setContent(String content) {
        state.content = content;
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    public void setCancelHidden(boolean cancelHidden) {
        state.cancelHidden = cancelHidden;
        if (cancelButton != null) {
            cancelButton.setVisibility(cancelHidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        state.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds every view before the setters run, because each setter skips updating its view
        // while that view is still null.
        View view = inflater.inflate(R.layout.upgrade_fragment_dialog_update, container);
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        updateButton = view.findViewById(R.id.bt_update);
        cancelButton = view.findViewById(R.id.bt_cancel);
        // The icon drawable is applied after the resource, so a non-null drawable wins over the
        // resource icon.
        setIconResource(state.iconRes);
        setTitle(state.title);
        setContent(state.content);
        setCancelHidden(state.cancelHidden);
        setIconDrawable(state.iconDrawable);
        // Back press and outside taps no longer dismiss the dialog, so only the two buttons act.
        setCancelable(false);
        updateButton.setOnClickListener(updateClickListener);
        cancelButton.setOnClickListener(this::onCancelClick);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 宽度为屏幕宽度减去60dp，高度自适应内容
            Window window = dialog.getWindow();
            // 将背景设置为空
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Subtracts 60dp converted to pixels: on a 1080px-wide screen at density 3, 60dp is
            // 180px, so the width is 900px.
            attributes.width = ScreenUtils.getScreenWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, getResources().getDisplayMetrics());
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Clears the decor view's padding so the layout fills the computed width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
        }
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Returns without showing once state is saved, since show would otherwise commit a
            // transaction that throws.
            if (manager.isStateSaved()) return;
            super.show(manager, tag);
        } catch (Exception e) {
            new StringBuilder().append("显示弹框失败").append(e.getMessage());
        }
    }

    /**
     * Plain holder for the configured values; Drawable and title/content may be null, iconRes
     * defaults to 0.
     */
    public static class UpgradeDialogState {
        int iconRes;
        Drawable iconDrawable;
        String title;
        String content;
        boolean cancelHidden;
    }

}
