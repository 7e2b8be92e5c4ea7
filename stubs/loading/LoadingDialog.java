/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the SDK pages' name for the loading dialog (the same dialog as dialog.LoadingDialog).
 */
package loading;

import android.app.Activity;

public final class LoadingDialog {
    private final dialog.LoadingDialog delegate;

    private LoadingDialog(Activity activity) {
        delegate = dialog.LoadingDialog.with(activity);
    }

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    public LoadingDialog setMessage(String message) {
        delegate.setMessage(message);
        return this;
    }

    public void show() {
        delegate.show();
    }

    public static void dismiss() {
        dialog.LoadingDialog.dismiss();
    }
}
