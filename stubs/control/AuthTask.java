package control;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its safety (risk) check and auth task, one shared instance whose listener and callback the latest page
 * sets. No check runs and no auth server is reached here: start() answers both of them failed, never passed.
 */
public final class AuthTask {

    public static final class Holder {
        public static final AuthTask INSTANCE = new AuthTask();
    }

    public interface SafetyCheckListener {
        void onSafetyCheckPassed();

        void onSafetyCheckFailed(int errorCode, String errorMessage);
    }

    public interface Callback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public volatile SafetyCheckListener listener;
    public volatile Callback callback;

    private AuthTask() {
    }

    public void start() {
        final SafetyCheckListener l = listener;
        final Callback c = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onSafetyCheckFailed(10005, "安全检测不可用");
            }
            if (c != null) {
                c.onFailure(10005, "认证服务不可用");
            }
        });
    }
}
