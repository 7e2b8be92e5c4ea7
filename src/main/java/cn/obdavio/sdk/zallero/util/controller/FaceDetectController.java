/*
 * Runs face liveness detection through two engines, cloudWalk and drabelio, and falls back from
 * one to the other as each uses up its retry budget. A process-wide singleton holds both engine
 * controllers, the retry limits and counters, the engine to try next in livenessType, and whether
 * the first attempt is still pending. Callers init each engine, which sets its limit, attach a
 * ContactQuery through setFaceDetectListener, then call startLiveActivity. The listeners raise the
 * counters on each error, and the next start call picks an engine, or shows a dialog once both are
 * spent.
 */
package cn.obdavio.sdk.zallero.util.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.base.BaseActivity;

import com.drabelio.zeta.api.ZetaColorLivenessShowTimeEnum;
import com.drabelio.zeta.api.ZetaFaceConfig;
import com.drabelio.zeta.api.ZetaResolutionEnum;

import androidx.annotation.StringRes;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import log.Log2;

import liveness.CloudWalkController;
import liveness.CloudWalkInitTask;
import liveness.ZetaFaceController;

import callback.CloudWalkListener;
import callback.ContactQuery;
import callback.ZetaFaceListener;

import report.AuthReporter;

public class FaceDetectController {


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object;
     * releaseResource sets it back to null.
     */
    public static volatile FaceDetectController faceDetectController;

    public static final int RETRY_TOO_MUCH_TIME_ERROR_CODE = - 3;
    public static final int RETRY_TOO_FREQUENTLY_ERROR_CODE = - 4;


    public volatile LiveType liveType = LiveType.TYPE_AUTH;
    /**
     * Upper bound on cloudWalk attempts after the first one; it stays 0 until
     * initCloudWalkController sets it, so any later cloudWalk start is refused until then.
     */
    public int CLOUD_WALK_RETRY_TIME = 0;
    /**
     * Counts cloudWalk errors after the first detection; the cloudWalk error listener raises it
     * and startCloudWalkLvdt compares it with the limit.
     */
    public int cloudWalkRetryTime = 0;
    public int ZETA_FACE_RETRY_TIME = 0;
    public int zetaFaceRetryTime = 0;
    /**
     * Shared by both engines: the first error from either one clears it without touching any
     * counter, so that first attempt never uses up a retry.
     */
    public boolean isFirstFaceDetect = true;

    public volatile CloudWalkController cloudWalkController;
    public volatile ZetaFaceController zetaFaceController;

    /**
     * Engine to try first on the next start, "cloudWalk" or "drabelio"; any other value makes
     * startLiveActivity show an error dialog.
     */
    public volatile String livenessType;


    public FaceDetectController() {
        cloudWalkController = CloudWalkController.getInstance();
        cloudWalkController.setTimeout(100);
        zetaFaceController = ZetaFaceController.getInstance();
        livenessType = "cloudWalk";
    }


    /**
     * Lazily builds the shared instance; the second null check inside the lock stops two threads
     * from each creating one.
     */
    public static FaceDetectController getInstance() {
        if (faceDetectController == null) {
            synchronized (FaceDetectController.class) {
                if (faceDetectController == null) {
                    faceDetectController = new FaceDetectController();
                }
            }
        }
        return faceDetectController;
    }

    /**
     * Clears the static retry count and timestamp kept on each engine's controller class; these
     * are separate from this object's own counters, which only the init methods reset.
     */
    public static void resetFlag() {
        CloudWalkController.retryCount = 0;
        CloudWalkController.retryTimestamp = 0;
        ZetaFaceController.retryCount = 0;
        ZetaFaceController.retryTimestamp = 0;
    }


    /**
     * Shows a dialog with the given message and a confirm button, and nothing is reported until
     * the user taps confirm. If the activity is gone it returns at once, so no report is sent at
     * all.
     */
    private void sendResultReceiver(final BaseActivity activity, final String transactionId, final int errorCode, @StringRes final int messageId) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log2.e("对应的Activity已被销毁");
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // liveType is read when the button is tapped, not when the dialog is built, so a
                // setLiveType call in between changes which report is sent.
                switch (liveType) {
                    case TYPE_AUTH:
                        AuthReporter.reportAuthResult(transactionId, errorCode, activity.getString(messageId));
                        AuthReporter.reportAuthFinish(transactionId, errorCode, activity.getString(messageId));
                        break;
                    case TYPE_ONLY_LVDT:
                        AuthReporter.reportLvdtResult(transactionId, errorCode, activity.getString(messageId));
                        break;
                    default:
                        break;
                }

                // The activity is finished for every liveType, including the default case that
                // reports nothing.
                activity.finish();
            }
        };

        activity.showDialog(activity.getString(messageId),
                activity.getString(R.string.wa_confirm),
                "", onClickListener, null, false, false);
    }



    /**
     * Returns true when cloudWalk was started and false when its retry budget is spent, letting
     * the caller fall back to drabelio. Example with CLOUD_WALK_RETRY_TIME 2: the first run is
     * free, later errors raise cloudWalkRetryTime to 1 and then 2, and the fourth call sees 2 >= 2
     * and returns false, so cloudWalk runs three times in all.
     */
    private boolean startCloudWalkLvdt(Context context) {
        // The first detection bypasses the limit and leaves livenessType unchanged.
        if (isFirstFaceDetect) {
            cloudWalkController.start(context, ZalleRoConfig.isCameraFront());
            return true;
        }
        if (cloudWalkRetryTime >= CLOUD_WALK_RETRY_TIME) {
            Log2.w("云丛重试次数已达上限 , 尝试切换为蚂蚁");
            return false;
        }
        // Recorded so that the next startLiveActivity tries cloudWalk first.
        livenessType = "cloudWalk";
        cloudWalkController.start(context, ZalleRoConfig.isCameraFront());
        return true;
    }

    private boolean startZetaFaceLvdt(Activity activity) {
        // Follows the same rules as startCloudWalkLvdt, using the drabelio limit and counter.
        if (isFirstFaceDetect) {
            zetaFaceController.start(activity);
            return true;
        }
        if (zetaFaceRetryTime >= ZETA_FACE_RETRY_TIME) {
            Log2.w("蚂蚁重试次数已达上限 , 尝试切换为云丛");
            return false;
        }
        livenessType = "drabelio";
        zetaFaceController.start(activity);
        return true;
    }


    /**
     * Returns null once releaseResource has cleared the drabelio controller.
     */
    public String getZetaFaceBizid() {
        if(zetaFaceController == null) {
            Log2.e("蚂蚁活检控制器还未初始化");
            return null;
        }
        return zetaFaceController.getBizId();
    }

    /**
     * 初始化云丛
     *
     * @param cloudRetryTime 云丛重试次数
     */
    public void initCloudWalkController(String zimId, String protocol,int cloudRetryTime ) {
        if (this.cloudWalkController == null) {
            Log2.e("云从活检控制器还未初始化");
            return;
        }
        CloudWalkController controller = this.cloudWalkController;
        // A null or empty zimId skips the init task and its 2-second wait, and the retry limit
        // below is applied directly.
        if (!TextUtils.isEmpty(zimId)) {
            // The detector is created only when missing, so repeated init calls reuse it.
            if (controller.detector == null) {
                controller.initDetector();
            }
            // 初始化任务最多等待 2 秒
            Future future = controller.executor.submit(new CloudWalkInitTask(controller, zimId, protocol));
            boolean initialized = false;
            try {
                // If the task takes longer than 2 seconds, a TimeoutException is thrown and
                // handled by the catch below. On any failure the task is cancelled, the cloudWalk
                // retry limit is set to 0 and detection switches to drabelio.
                if ((Boolean) future.get(2L, TimeUnit.SECONDS)) {
                    Log2.d("CloudwalkController 任务执行成功");
                    initialized = true;
                } else {
                    Log2.d("CloudwalkController 执行超时");
                }
            } catch (InterruptedException e) {
                future.cancel(true);
                Thread.currentThread().interrupt();
            } catch (ExecutionException | TimeoutException e) {
                future.cancel(true);
                e.printStackTrace();
            }
            if (!initialized) {
                Log2.e("CloudwalkController 初始化失败");
                // Returning here skips applying cloudRetryTime below, so startCloudWalkLvdt
                // refuses every cloudWalk attempt after the first.
                CLOUD_WALK_RETRY_TIME = 0;
                cloudWalkRetryTime = 0;
                livenessType = "drabelio";
                return;
            }
        }
        // Reached on success or with an empty zimId; the counter is reset so the new limit counts
        // from zero.
        CLOUD_WALK_RETRY_TIME = cloudRetryTime;
        cloudWalkRetryTime = 0;
    }

    public void initZetaFaceController(String rpcUrl, String protocol ,String deviceToken , int zetaRetryTime) {
        if (this.zetaFaceController == null) {
            Log2.e("蚂蚁活检控制器还未初始化");
            return;
        }
        ZetaFaceController controller = this.zetaFaceController;
        // Replaces any previous config; the bizId comes from protocol and the motion list is taken
        // from the controller's own field.
        controller.config = new ZetaFaceConfig(rpcUrl).bizId(protocol).motionLivenessList(controller.motionLivenessList)
                .timeOutSeconds(30).isLogEnabled(false).isMotionLivenessRandom(true).imageCompressRate(0.4F)
                .imageResolution(ZetaResolutionEnum.P640_480).enableAntiInjectionAttack(true).attemptLimits(3)
                .needShowBrand(false).colorLivenessShowTime(ZetaColorLivenessShowTimeEnum.AfterMotion);
        controller.deviceToken = deviceToken;
        ZETA_FACE_RETRY_TIME = zetaRetryTime;
        zetaFaceRetryTime = 0;
    }

    /**
     * Detaches listeners and config from both engine controllers and drops them along with the
     * singleton, so the next getInstance builds a new object with fresh controllers and default
     * fields. Both controller fields must still be set when this runs, since they are read without
     * null checks.
     */
    public void releaseResource() {
        ZetaFaceController zetaController = this.zetaFaceController;
        zetaController.config = null;
        zetaController.deviceToken = null;
        zetaController.zetaFaceListener = null;
        this.zetaFaceController = null;
        CloudWalkController cloudController = this.cloudWalkController;
        cloudController.cloudWalkListener = null;
        cloudController.detector = null;
        // Passing null removes every pending callback and message on the cloudWalk handler.
        cloudController.handler.removeCallbacksAndMessages(null);
        this.cloudWalkController = null;
        faceDetectController = null;
    }

    /**
     * 设置活体检测监听器
     *
     * @param listener 业务监听器
     * @return this
     */
    public FaceDetectController setFaceDetectListener(final ContactQuery listener) {
        // If either controller is missing, both listeners are left as they were.
        if(zetaFaceController == null) {
            Log2.e("蚂蚁活检控制器还未初始化");
            return this;
        }
        if(cloudWalkController == null) {
            Log2.e("云从活检控制器还未初始化");
            return this;
        }

        zetaFaceController.zetaFaceListener = new ZetaFaceListener() {
            @Override
            public void onSuccess(String authToken) {
                if (listener != null) {
                    // The first pair holds the image and string from cloudWalk, and the second
                    // holds the bizId and authToken from drabelio. Only the pair for the engine that
                    // succeeded is filled.
                    listener.onSuccess(Pair.create(null, null), Pair.create(zetaFaceController.getBizId(), authToken));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Only the first error overall is free; after that each drabelio error raises
                // zetaFaceRetryTime, which startZetaFaceLvdt checks on the next start.
                if (isFirstFaceDetect) {
                    isFirstFaceDetect = false;
                } else {
                    zetaFaceRetryTime++;
                }
                if (listener != null) {
                    listener.onFailure("drabelio", errorCode, msg);
                }
            }
        };

        cloudWalkController.cloudWalkListener = new CloudWalkListener() {
            @Override
            public void onSuccess(byte[] imageByte, String s) {
                if (listener != null) {
                    listener.onSuccess(Pair.create(imageByte, s), Pair.create(null, null));
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Same counting as the drabelio error path, but on cloudWalkRetryTime, and the
                // failure reaches the listener tagged "cloudWalk".
                if (isFirstFaceDetect) {
                    isFirstFaceDetect = false;
                } else {
                    cloudWalkRetryTime++;
                }
                if (listener != null) {
                    listener.onFailure("cloudWalk", code, msg);
                }
            }
        };

        return this;
    }

    /**
     * 设置活体检测类型
     *
     * @param type 活体检测类型
     */
    public void setLiveType(LiveType type) {
        // actionType becomes 101 for either type; when the controller field has been released, the
        // value goes to the engine's shared instance instead.
        liveType = type;
        if (cloudWalkController != null) {
            cloudWalkController.actionType = 101;
        } else {
            CloudWalkController.getInstance().actionType = 101;
        }
    }

    /**
     * 开始检测
     *
     * @param activity 当前activity
     */
    public void startLiveActivity(String transactionId, BaseActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Log2.e("对应的Activity已被销毁");
            return;
        }

        // Tries the preferred engine and then the other one, and the dialog with code 10013
        // appears only when both refuse. Example: livenessType "cloudWalk" with cloudWalk at 2 of
        // 2 retries and drabelio at 0 of 1, so startZetaFaceLvdt runs and sets livenessType to
        // "drabelio".
        switch (livenessType) {
            case "cloudWalk":
                if (!startCloudWalkLvdt(activity)) {
                    if (!startZetaFaceLvdt(activity)) {
                        Log2.w("活检次数已达上限");
                        sendResultReceiver(activity, transactionId, 10013, R.string.wa_ver_over_retry_time);
                    }
                }
                break;
            case "drabelio":
                if (!startZetaFaceLvdt(activity)) {
                    if (!startCloudWalkLvdt(activity)) {
                        Log2.w("活检次数已达上限");
                        sendResultReceiver(activity, transactionId, 10013, R.string.wa_ver_over_retry_time);
                    }
                }
                break;
            default:
                // Any livenessType other than the two engine names, such as one given to
                // setLivenessType, ends in a dialog with code 10006.
                sendResultReceiver(activity, transactionId, 10006, R.string.wa_wrong_lvdt_type);
                break;
        }
    }




    public LiveType getLiveType() {
        return liveType;
    }


    public String getLivenessType() {
        return livenessType;
    }

    /**
     * Returns this for chaining; the value is not checked here, and startLiveActivity handles
     * names it does not know.
     */
    public FaceDetectController setLivenessType(String livenessType) {
        this.livenessType = livenessType;
        return this;
    }

    /**
     * Chooses which reports sendResultReceiver sends: TYPE_AUTH sends both the result and finish
     * reports, TYPE_ONLY_LVDT only the liveness result.
     */
    public enum LiveType {
        TYPE_AUTH,
        TYPE_ONLY_LVDT
    }

}
