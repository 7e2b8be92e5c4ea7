/*
 * Stand-in for a liveness engine of the ZalleRo identity SDK (closed, not served by Maven Central; the repo's copy lacks
 * it): the CloudWalk liveness controller. No engine, camera or server is here: a check is answered failed.
 */
package liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callback.CloudWalkListener;

public final class CloudWalkController {
    public static int retryCount;
    public static long retryTimestamp;
    private static CloudWalkController instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Object detector;
    public CloudWalkListener cloudWalkListener;
    public int actionType;
    private int timeout;

    public static synchronized CloudWalkController getInstance() {
        if (instance == null) {
            instance = new CloudWalkController();
        }
        return instance;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void initDetector() {
        detector = new Object();
    }

    public void start(Context context, boolean cameraFront) {
        CloudWalkListener l = cloudWalkListener;
        if (l != null) {
            handler.post(() -> l.onError(10006, "活体检测不可用"));
        }
    }
}
