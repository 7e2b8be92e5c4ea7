/*
 * Tells the main process from the others by comparing the current process name with the app's
 * package name, reading the name from the platform API from API 28 on, or from ActivityThread by
 * reflection on older releases.
 */
package process;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 进程判断: 进程名与包名相同的是主进程, 其余(如 ":remote")是子进程
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static boolean isMainProcess() {
        return TextUtils.equals(getCurrentProcessName(), Utils.getApp().getPackageName());
    }

    public static boolean isSubProcess() {
        // Also true when the name could not be read, since a null name never equals the package
        // name.
        return !isMainProcess();
    }

    private static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            // Below API 28 there is no public getter, so the hidden static method is called
            // reflectively; any failure yields null.
            return (String) Class.forName("android.app.ActivityThread").getMethod("currentProcessName").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
