/*
 * Base for entry activities that run a shared safety check before any business logic starts.
 * onCreate creates a main-looper handler, calls the onPrepare hook, shows a loading dialog and
 * registers a listener on the AuthTask singleton before starting the task. On success the listener
 * calls onSafetyCheckPassed; on failure it reports errors and finishes, and both paths are posted
 * to the main thread. onDestroy dismisses the loading dialog, clears reporter state and
 * unregisters the listener only if it is still this activity's.
 */
package cn.obdavio.sdk.zallero.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;

import task.AuthTask;

import loading.LoadingDialog;

import core.AuthReporter;

/**
 * 各业务入口Activity的基类。
 * 提供权限检查、风险检测、错误上报、loading 管理。
 */
public abstract class BaseEntryActivity extends Activity {

    public AuthRequestContent authRequest;
    public LvdtRequestContent lvdtRequest;
    public Handler handler;
    public int defaultErrorCode = 10005;
    public String cancelMessage;
    public String stateMessage;
    public String pendingMessage;
    /**
     * Kept so onDestroy can tell whether the singleton task's listener is still the one this
     * activity installed.
     */
    private AuthTask.SafetyCheckListener safetyListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so listener callbacks run their UI work there whatever thread
        // they arrive on.
        handler = new Handler(Looper.getMainLooper());
        cancelMessage = "用户主动退出，流程中断";
        onPrepare();
        startSafetyCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.dismiss();
        AuthReporter.clear();
        AuthTask task = AuthTask.Holder.INSTANCE;
        // Clearing the listener only when it matches avoids removing one that a later activity
        // installed on the shared task.
        if (safetyListener != null && task.listener == safetyListener) {
            task.listener = null;
        }
        safetyListener = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onPrepare() {
    }

    /**
     * 检查相机权限（人脸/活体检测使用）。
     * 无权限时直接报错退出。
     */
    public boolean checkCameraPermission(AuthRequestContent request) {
        // On denial, the loading indicator is hidden and code 10008 is reported through the face
        // or video channel according to the request type, or through neither. The activity then
        // finishes and the method returns false.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            LoadingDialog.dismiss();
            if (AuthReporter.isFaceAuth(request)) {
                AuthReporter.reportCameraError("0", 10008, null);
            } else if (AuthReporter.isVideoAuth(request)) {
                AuthReporter.reportLvdtError("0", 10008, null);
            }
            finish();
            return false;
        }
        return true;
    }

    /**
     * 启动风险检测。结果在 {@link #onSafetyCheckPassed()} 或失败后 finish。
     */
    public final void startSafetyCheck() {
        ((LoadingDialog) LoadingDialog.create(this).setMessage(getString(R.string.wa_safety_checking_init))).show();

        AuthTask task = AuthTask.Holder.INSTANCE;
        // Assigning the listener replaces any previous one on the shared task before start is
        // called.
        task.listener = safetyListener = new AuthTask.SafetyCheckListener() {
            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseEntryActivity.this.onSafetyCheckPassed();
                    }
                });
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        // Failure is reported through both the auth and lvdt error channels with
                        // the same code and message.
                        AuthReporter.reportAuthError(null, errorCode, errorMessage);
                        AuthReporter.reportLvdtError(null, errorCode, errorMessage);
                        finish();
                    }
                });
            }
        };
        task.start();
    }

    /**
     * 风险检测通过，子类在此启动业务。
     */
    public void onSafetyCheckPassed() {
        // By default this only runs the reporter's safety check. Subclasses override it to start
        // their flow.
        AuthReporter.checkSafety(this);
    }
}
