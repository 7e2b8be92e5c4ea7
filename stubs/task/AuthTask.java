/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the shared task that starts a launch (onExecute) and the permission page's safety check. The stand-in runs
 * the launch at once; the device safety check cannot be made here, so it always fails.
 */
package task;

public final class AuthTask {

    public interface Callback {
        void onExecute();

        void onError(int errorCode, String msg);
    }

    public interface SafetyCheckListener {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public static final class Holder {
        public static final AuthTask INSTANCE = new AuthTask();
    }

    public static final class AuthTaskHolder {
        public static final AuthTask instance = Holder.INSTANCE;
    }

    public Callback callback;
    public SafetyCheckListener listener;

    public void start() {
        SafetyCheckListener check = listener;
        if (check != null) {
            listener = null;
            check.onFailure(10005, "安全检测不可用");
            return;
        }
        if (callback != null) {
            callback.onExecute();
        }
    }
}
