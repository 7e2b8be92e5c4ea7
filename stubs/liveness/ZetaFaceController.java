/*
 * Stand-in for a liveness engine of the ZalleRo identity SDK (closed, not served by Maven Central; the repo's copy lacks
 * it): the Zeta face liveness controller. No engine, camera or server is here: a check is answered failed.
 */
package liveness;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drabelio.zeta.api.ZetaFaceConfig;

import java.util.ArrayList;
import java.util.List;

import callback.ZetaFaceListener;

public final class ZetaFaceController {
    public static int retryCount;
    public static long retryTimestamp;
    private static ZetaFaceController instance;

    public ZetaFaceConfig config;
    public String deviceToken;
    public ZetaFaceListener zetaFaceListener;
    public final List<String> motionLivenessList = new ArrayList<>();

    public static synchronized ZetaFaceController getInstance() {
        if (instance == null) {
            instance = new ZetaFaceController();
        }
        return instance;
    }

    public String getBizId() {
        return null;
    }

    public void start(Activity activity) {
        ZetaFaceListener l = zetaFaceListener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(10006, "活体检测不可用"));
        }
    }
}
