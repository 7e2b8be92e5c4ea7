/*
 * Shows Android toasts from any thread: each public show method runs directly on the main thread
 * or posts the work through a lazily created main-looper Handler. Plain toasts use the system
 * Toast with short or long length. Icon toasts inflate a custom centered layout through
 * ToastBuilder, using the bridge's shared context. Every show records its toast in a static field,
 * so cancel can dismiss the latest one, also on the main thread.
 */
package com.bratetia.function.dialog;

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

import com.bratetia.bridge.core.Bridge;

public class ToastHelper {

    /**
     * Created on first post and reused; it is bound to the main looper, so anything posted through
     * it runs on the UI thread.
     */
    private static Handler mainHandler;

    // the toast shown last, for cancel()
    private static Toast current;

    /**
     * Cancels the toast shown last, on the main thread.
     */
    public static void cancel() {
        // Always posted rather than run inline, so it runs after any show already queued on the
        // handler and cancels that toast too.
        runOnMainThread(() -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        });
    }

    public static void showLong(Context context, CharSequence text) {
        showSystemToast(context, text, true);
    }

    private static void makeToast(Context context, CharSequence text, boolean longDuration) {
        Toast toast = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        toast.show();
        current = toast;
    }

    public static void showShort(Context context, CharSequence text) {
        showSystemToast(context, text, false);
    }

    private static void showSystemToast(Context context, CharSequence text, boolean longDuration) {
        // A null context or empty text does nothing, so no toast appears and current keeps the
        // previous toast.
        if (context == null || TextUtils.isEmpty(text))
            return;

        Looper main = Looper.getMainLooper();
        // On the main thread the toast is built and shown at once; from any other thread,
        // makeToast does the same work after being posted.
        if (Looper.myLooper() == main) {
            Toast toast = Toast.makeText(
                    context,
                    text,
                    longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

            toast.show();
            current = toast;
        } else {
            runOnMainThread(() -> makeToast(context, text, longDuration));
        }
    }

    private static void runOnMainThread(Runnable r) {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    /**
     * Icon toasts take their context from Bridge, not from a caller.
     */
    private static Context getContext() {
        return Bridge.getContext();
    }

    public static void showError(String text, int duration) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            new ToastBuilder(getContext())
                    .setMessage(text)
                    .setIconResource(R.drawable.toast_icon_notify_error)
                    .showFor(duration);
        } else {
            runOnMainThread(() -> showErrorNow(text, duration));
        }
    }

    private static void showErrorNow(String text, int duration) {
        new ToastBuilder(getContext())
                .setMessage(text)
                .setIconResource(R.drawable.toast_icon_notify_error)
                .showFor(duration);
    }

    public static void showInfo(String text, int duration) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            new ToastBuilder(getContext())
                    .setMessage(text)
                    .setIconResource(R.drawable.toast_icon_notify_info)
                    .showFor(duration);
        } else {
            runOnMainThread(() -> showInfoNow(text, duration));
        }
    }

    private static void showInfoNow(String text, int duration) {
        new ToastBuilder(getContext())
                .setMessage(text)
                .setIconResource(R.drawable.toast_icon_notify_info)
                .showFor(duration);
    }

    /**
     * Unlike error and info, no icon is set here, so the builder's default done icon is shown.
     */
    public static void showSuccess(String text, int duration) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            new ToastBuilder(getContext())
                    .setMessage(text)
                    .showFor(duration);
        } else {
            runOnMainThread(() -> showSuccessNow(text, duration));
        }
    }

    private static void showSuccessNow(String text, int duration) {
        new ToastBuilder(getContext())
                .setMessage(text)
                .showFor(duration);
    }

    public static class ToastBuilder {

        private Toast toast;
        private ImageView icon;
        private TextView message;

        /**
         * Every builder starts with the done icon, a centered position and short length; later
         * setters override these before showFor shows the toast.
         */
        public ToastBuilder(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
            toast = new Toast(context);
            icon = (ImageView) view.findViewById(R.id.iv_toast);
            message = (TextView) view.findViewById(R.id.tv_toast);
            icon.setBackgroundResource(R.drawable.toast_icon_notify_done);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Any exception from setView is swallowed, so construction still finishes and the
            // builder stays usable.
            try {
                toast.setView(view);
            } catch (Exception ignore) {
            }
        }

        public void show() {
            toast.show();
            // Recording here lets ToastHelper.cancel dismiss icon toasts as well as plain ones.
            current = toast;
        }

        public ToastBuilder setMessage(String format, Object... values) {
            if (message != null) {
                // 没有格式参数时原样显示，避免文本中的 % 导致异常
                message.setText(values == null || values.length == 0 ? format : String.format(format, values));
            }
            return this;
        }

        public ToastBuilder setDuration(int duration) {
            // The value goes straight to Toast.setDuration, so callers pass Toast.LENGTH_SHORT (0)
            // or LENGTH_LONG (1); ShowToastFunction maps long requests to 1.
            toast.setDuration(duration);
            return this;
        }

        public void showFor(int duration) {
            setDuration(duration).show();
        }

        public ToastBuilder setIconResource(int resId) {
            if (icon != null) {
                icon.setBackgroundResource(resId);
            }
            return this;
        }
    }
}
