/*
 * Shows an app update prompt with an icon, title, content, an update button and an optional cancel
 * button. Setters record values in a Config first and push them to the views once onCreateView has
 * found them, so they work before or after the dialog is shown. show skips display once state is
 * saved, while showDialog adds the fragment through a commit that tolerates state loss and records
 * that choice, so dismissDialog later dismisses the same way. onStart sizes the window to the
 * screen width less 60dp.
 */
package com.bratetia.library.uikit.dialog;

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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bratetia.library.uikit.DGViewTalkbackExtKt;
import com.bratetia.library.uikit.R;
import com.bratetia.library.uikit.utils.DGSizeUtils;

import java.lang.reflect.Field;

/**
 * Description：更新版本对话框
 */
public class DGUpdateDialogFragment extends DialogFragment {

    public static final String FRAGMENT_TAG = "UpdateDialogFragment";

    /**
     * Holds every displayed value until the views exist; onCreateView replays it onto them.
     */
    private final Config config = new Config();

    /**
     * Attached to the update button only in onCreateView, so it must be set before the view is
     * created to take effect.
     */
    private View.OnClickListener updateClickListener;

    private ImageView iconView;
    private TextView titleView;

    private TextView contentView;

    private TextView cancelButton;

    private TextView updateButton;

    /**
     * True after showDialog succeeds with commitAllowingStateLoss, false after its fallback to
     * show, and false by default.
     */
    private boolean commitAllowingStateLoss;

    /**
     * 退出事件
     */
    private void onCancelClick(View v) {
        // Cancel only hides the dialog; no callback reports the cancel choice.
        dismissDialog();
    }


    public void dismissDialog() {
        // Skips dismissing when the host activity is gone or finishing.
        if((getActivity() == null || getActivity().isFinishing())){
            return;
        }
        // Matches the dismiss style to how the dialog was shown; if that throws, a plain dismiss
        // is tried once more.
        try {
            if (commitAllowingStateLoss) {
                super.dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception ignored) {
            super.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Finds every view, then replays the stored Config so that values set before creation
        // appear.
        View contentView = inflater.inflate(R.layout.dg_ui_update_dialog_fragment, container);
        this.iconView = contentView.findViewById(R.id.iv_icon);
        this.titleView = contentView.findViewById(R.id.tv_title);
        this.contentView = contentView.findViewById(R.id.tv_content);
        this.updateButton = contentView.findViewById(R.id.bt_update);
        this.cancelButton = contentView.findViewById(R.id.bt_cancel);

        setIcon(config.iconId);
        setTitle(config.title);
        setContent(config.content);
        setForceUpgrade(config.forceUpgrade);
        // Called after setIcon, so a non-null drawable replaces the resource image; a null
        // drawable leaves the resource image in place.
        setIconDrawable(config.mIconDrawable);
        // Back presses and outside touches do not close the dialog; only the buttons can act.
        setCancelable(false);

        updateButton.setOnClickListener(updateClickListener);
        DGViewTalkbackExtKt.enableTalkbackToButton(updateButton);

        cancelButton.setOnClickListener(this::onCancelClick);
        DGViewTalkbackExtKt.enableTalkbackToButton(cancelButton);

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Clears the window background and the decor padding, so only the inflated layout
            // draws, and it spans the computed width.
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width minus 60dp in pixels: on a 1080px-wide screen at density
            // 3, 60dp is 180px, giving 900px; height wraps the content.
            params.width = DGSizeUtils.getScreenWidth(dialog.getContext()) - (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
        }
    }

    /**
     * Stores the content, and once the view exists shows it; null or empty content hides the text
     * view with GONE.
     */
    public void setContent(String content) {
        this.config.content = content;
        if (null != this.contentView) {
            this.contentView.setText(content);
            this.contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A forced upgrade hides the cancel button, and since the dialog is not cancelable, the user
     * can then only tap update.
     */
    public void setForceUpgrade(boolean forceUpgrade) {
        this.config.forceUpgrade = forceUpgrade;
        if (null != this.cancelButton) {
            this.cancelButton.setVisibility(forceUpgrade ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the resource image; a drawable set through setIconDrawable is applied after it in
     * onCreateView and takes precedence.
     */
    public void setIcon(@DrawableRes int resId) {
        this.config.iconId = resId;
        if (null != this.iconView) {
            this.iconView.setImageResource(resId);
        }
    }


    public void setIconDrawable(Drawable iconDrawable) {
        //如果用户设置了 Drawable，优先使用Drawable
        this.config.mIconDrawable = iconDrawable;
        if (null != iconDrawable) {
            if (null != this.iconView) {
                this.iconView.setImageDrawable(iconDrawable);
            }
        }
    }

    /**
     * Same pattern as setContent: a null or empty title hides the title view.
     */
    public void setTitle(String title) {
        this.config.title = title;
        if (null != this.titleView) {
            this.titleView.setText(title);
            this.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    public void setUpdateClickListener(View.OnClickListener listener) {
        this.updateClickListener = listener;
    }

    /**
     * 显示弹框，状态已保存时不显示
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable final String tag) {
        try {
            // Returns silently once the manager has saved state, because a normal commit would
            // then throw; any other failure is caught and the dialog is simply not shown.
            if (manager.isStateSaved()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            new StringBuilder().append("显示弹框失败").append(e.getMessage());
        }
    }
    /**
     * 显示弹框，失败时退回 show
     */
    public void showDialog(@NonNull FragmentManager manager, @Nullable final String tag) {
        try {
            // 使用反射修改 mDismissed 和 mShownByMe
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            // Sets the private DialogFragment flags mDismissed and mShownByMe to false and true,
            // as the framework's show does, so its dismiss logic treats this dialog as shown; a
            // missing field throws and sends control to the catch.
            field.setAccessible(true);
            field.set(this, false);
            Field field2 = DialogFragment.class.getDeclaredField("mShownByMe");
            field2.setAccessible(true);
            field2.set(this, true);
            final FragmentTransaction transaction = manager.beginTransaction();
            // Removes any fragment already under the same tag in the same transaction, so repeated
            // calls leave a single dialog.
            Fragment prevFragment = manager.findFragmentByTag(tag);
            if (prevFragment != null) {
                transaction.remove(prevFragment);
            }
            transaction.add(this, tag);
            // Unlike show, this commit tolerates saved state, so the dialog can be added even
            // after onSaveInstanceState.
            transaction.commitAllowingStateLoss();
            this.commitAllowingStateLoss = true;
        } catch (Exception e) {
            try {
                // Any failure above falls back to show, which itself skips display when state is
                // saved.
                show(manager, tag);
                this.commitAllowingStateLoss = false;
            } catch (IllegalStateException ex) {
                new StringBuilder().append("显示弹框失败").append(e.getMessage());
            }
        }
    }


    /**
     * 对话框的基本参数
     */
    public static class Config {

        // 图标
        int iconId;
        /**
         * Drawable icon; when non-null it wins over iconId.
         */
        Drawable mIconDrawable;

        // 标题
        String title;
        // 内容
        String content;

        /**
         * When true, the cancel button is hidden.
         */
        boolean forceUpgrade;

        /**
         * 构造函数
         *
         * @param iconId  图标 id
         * @param title   标题
         * @param content 内容
         */
        public Config(int iconId, String title, String content, boolean forceUpgrade) {
            this.iconId = iconId;
            this.title = title;
            this.content = content;
            this.forceUpgrade = forceUpgrade;
        }

        public Config() {
        }
    }
}
