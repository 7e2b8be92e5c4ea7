/*
 * Shows toasts from any thread: each public method checks whether it is on the main looper and, if
 * not, posts the same work to a lazily created main-thread Handler. Plain text and string-resource
 * toasts use Toast.makeText with the caller's context. Icon toasts inflate a custom layout through
 * ToastBuilder using the application context held by DGUIKit, so DGUIKit must be initialized
 * first. imgToast keeps its last toast in currentToast and cancels it before showing a new one.
 */
package com.bratetia.library.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class DGToast {

    /**
     * Wraps one custom-view Toast, with setters that return this for chaining; the done icon set
     * in the constructor is kept by the success methods, which never call setIcon.
     */
    public static class ToastBuilder {
        private ImageView iconView;
        private TextView textView;
        private Toast toast;

        @SuppressLint("InflateParams")
        public ToastBuilder(Context context) {
            // Inflated without a parent because the view is handed to Toast.setView rather than
            // attached to a hierarchy.
            View layout = LayoutInflater.from(context).inflate(R.layout.dg_ui_toast_view, null);
            toast = new Toast(context);
            iconView = (ImageView) layout.findViewById(R.id.iv_toast);
            textView = layout.findViewById(R.id.tv_toast);
            iconView.setBackgroundResource(R.drawable.dg_ui_icon_notify_done);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Any exception from setView is ignored, so constructing a builder does not throw.
            try {
                toast.setView(layout);
            } catch (Exception ignored) {
            }
        }

        public ToastBuilder setDuration(int duration) {
            toast.setDuration(duration);
            return this;
        }

        /**
         * The text goes through String.format, so a literal message must be passed as the argument
         * to "%s" to keep percent signs in it from being read as format codes, as every shown
         * caller does.
         */
        public ToastBuilder setText(String format, Object... args) {
            TextView textView = this.textView;
            if (textView != null) {
                textView.setText(String.format(format, args));
            }
            return this;
        }

        public void show() {
            toast.show();
        }

        public ToastBuilder setIcon(@DrawableRes int iconId) {
            ImageView iconView = this.iconView;
            if (iconView != null) {
                iconView.setBackgroundResource(iconId);
            }
            return this;
        }

        public void showWithDuration(int duration) {
            setDuration(duration).show();
        }
    }

    /**
     * Created on first use by postToMain and reused after that.
     */
    private static Handler mainHandler;

    /**
     * Only imgToast reads and replaces this, cancelling the previous image toast so a burst of
     * calls ends with only the last one visible.
     */
    private static Toast currentToast;

    private static Context getAppContext() {
        return DGUIKit.getInstance().getContext();
    }

    /**
     * Runs from runnables posted to the main thread, after dispatchResToast has already checked
     * the arguments.
     */
    private static void showResToast(Context context, @StringRes int resId, boolean isLong) {
        Toast.makeText(context, resId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    private static void showTextToast(Context context, CharSequence charSequence, boolean isLong) {
        Toast.makeText(context, charSequence, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts to the main looper's queue, so the runnable runs after the calling method has
     * returned.
     */
    private static void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private static void showErrorToast(String msg) {
        new ToastBuilder(getAppContext()).setText("%s", msg).setIcon
                (R.drawable.dg_ui_icon_notify_error).show();
    }

    private static void showErrorToastWithDuration(String msg, int duration) {
        new ToastBuilder(getAppContext()).setText("%s", msg).setIcon(R.drawable.dg_ui_icon_notify_error).showWithDuration(duration);
    }

    private static void dispatchResToast(Context context, @StringRes int resId, boolean isLong) {
        // A null context or resource id 0, which is never a valid resource, turns the call into a
        // no-op.
        if (context == null || resId == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, resId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            postToMain(() -> showResToast(context, resId, isLong));
        }
    }

    private static void dispatchTextToast(Context context, CharSequence charSequence, boolean isLong) {
        // Null or empty text is dropped, so no blank toast appears.
        if (context == null || TextUtils.isEmpty(charSequence)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, charSequence, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            postToMain(() -> showTextToast(context, charSequence, isLong));
        }
    }

    private static void showInfoToast(String msg) {
        new ToastBuilder(getAppContext()).setText("%s", msg).setIcon
                (R.drawable.dg_ui_icon_notify_info).show();
    }

    private static void showInfoToastWithDuration(String msg, int duration) {
        new ToastBuilder(getAppContext()).setText
                ("%s", msg).setIcon(R.drawable.dg_ui_icon_notify_info).showWithDuration(duration);
    }

    private static void showSuccessToast(String msg) {
        new ToastBuilder(getAppContext()).setText("%s", msg).show();
    }

    private static void showSuccessToastWithDuration(String msg, int duration) {
        new ToastBuilder(getAppContext()).setText("%s", msg).showWithDuration(duration);
    }

    @SuppressLint("InflateParams")
    public static Toast getImageToast(Context context) {
        View view = LayoutInflater.from(getAppContext()).inflate(R.layout.dg_ui_toast_view, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        try {
            toast.setView(view);
            toast.show();
        } catch (Exception ignored) {
        }
        return toast;
    }

    @SuppressLint("InflateParams")
    public static void imgToast(@DrawableRes int iconId, String format, Object... args) {
        // On a background thread, the whole call is re-posted with the same arguments and runs
        // again on the main thread, where this check passes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postToMain(() -> imgToast(iconId, format, args));
            return;
        }
        View view = LayoutInflater.from(getAppContext()).inflate(R.layout.dg_ui_toast_view, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        ((ImageView) view.findViewById(R.id.iv_toast)).setBackgroundResource(iconId);
        textView.setText(String.format(format, args));
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        Toast newToast = new Toast(getAppContext());
        currentToast = newToast;
        newToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        try {
            currentToast.setView(view);
            currentToast.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * The long and short variants differ only in the flag they pass to the dispatch helper.
     */
    public static void showLongToast(Context context, @StringRes int resId) {
        dispatchResToast(context, resId, true);
    }

    public static void showLongToast(Context context, CharSequence charSequence) {
        dispatchTextToast(context, charSequence, true);
    }

    public static void showToast(Context context, @StringRes int resId) {
        dispatchResToast(context, resId, false);
    }

    public static void showToast(Context context, CharSequence charSequence) {
        dispatchTextToast(context, charSequence, false);
    }

    /**
     * On the main thread the toast is built inline; otherwise the matching private helper is
     * posted, so toastError("Network down") from a worker thread builds the same error-icon toast
     * on the main thread.
     */
    public static void toastError(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ToastBuilder(getAppContext()).setText("%s", msg).setIcon
                    (R.drawable.dg_ui_icon_notify_error).show();
        } else {
            postToMain(() -> showErrorToast(msg));
        }
    }

    public static void toastError(String msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ToastBuilder(getAppContext()).setText("%s", msg).setIcon
                    (R.drawable.dg_ui_icon_notify_error).showWithDuration(duration);
        } else {
            postToMain(() -> showErrorToastWithDuration(msg, duration));
        }
    }

    public static void toastInfo(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ToastBuilder(getAppContext()).setText("%s", msg).setIcon
                    (R.drawable.dg_ui_icon_notify_info).show();
        } else {
            postToMain(() -> showInfoToast(msg));
        }
    }

    public static void toastInfo(String msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ToastBuilder(getAppContext()).setText("%s", msg).setIcon
                    (R.drawable.dg_ui_icon_notify_info).showWithDuration(duration);
        } else {
            postToMain(() -> showInfoToastWithDuration(msg, duration));
        }
    }

    public static void toastSuccess(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ToastBuilder(getAppContext()).setText("%s", msg).show();
        } else {
            postToMain(() -> showSuccessToast(msg));
        }
    }

    /**
     * The duration is passed straight to Toast.setDuration, so Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG are the values it accepts meaningfully.
     */
    public static void toastSuccess(String msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ToastBuilder(getAppContext()).setText("%s", msg).showWithDuration(duration);
        } else {
            postToMain(() -> showSuccessToastWithDuration(msg, duration));
        }
    }
}
