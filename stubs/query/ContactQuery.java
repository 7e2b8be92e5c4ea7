/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the photo capture of its ID auth screens. No camera capture is here: start() answers failed.
 */
package query;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ContactQuery {

    public interface Callback {
        void onCaptureFailed(int code, String msg);
    }

    private final Callback callback;

    public ContactQuery(Activity activity, Callback callback) {
        this.callback = callback;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCaptureFailed(10006, "拍照不可用"));
    }
}
