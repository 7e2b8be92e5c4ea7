/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the permission page's loading dialog (one at a time).
 */
package dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public final class LoadingDialog {
    private static ProgressDialog current;
    private final ProgressDialog dialog;

    private LoadingDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
    }

    public static LoadingDialog with(Activity activity) {
        return new LoadingDialog(activity);
    }

    public LoadingDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public void show() {
        dismiss();
        current = dialog;
        dialog.show();
    }

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
