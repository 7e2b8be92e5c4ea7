/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the verify task of its liveness-only pages (task.AuthTask is the launch and safety-check task), one shared
 * instance whose callback the latest page sets. No auth server is reached here: start() answers it failed, never passed.
 */
package control;

import android.os.Handler;
import android.os.Looper;

public final class AuthTask {

    public static final class Holder {
        public static final AuthTask INSTANCE = new AuthTask();
    }

    public interface Callback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public volatile Callback callback;

    private AuthTask() {
    }

    public void start() {
        final Callback c = callback;
        if (c != null) {
            new Handler(Looper.getMainLooper()).post(() -> c.onFailure(10005, "认证服务不可用"));
        }
    }
}
