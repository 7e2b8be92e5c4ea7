/*
 * Runs a camera-only check and reports its outcome against certToken. When idle, it starts the
 * check if the camera permission is granted; otherwise it reports code 10008 and finishes. Data
 * given to onVerify goes to the shared AuthTask. That task's callback posts SuccessTask or
 * FailureTask to the activity's handler, and both dismiss the loading dialog and finish; the
 * failure path also reports the code and message. onFailure and onError report and finish at once,
 * so certToken must hold its value before any of these paths run.
 */
package cn.obdavio.sdk.zallero.base;

import android.Manifest;

import cn.obdavio.sdk.zallero.R;

import control.AuthTask;

import core.AuthReporter;

import loading.LoadingDialog;

import log.Log2;

import yp.AuthView;

@Deprecated
public abstract class BaseOnlyLvdtAuthActivity extends BaseOnlyLvdtActivity implements AuthView {

    /**
     * Sent with every failure report; it stays an empty string unless a subclass or caller assigns
     * it.
     */
    public String certToken = "";
    public String certTokenSignature = "";

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public boolean onIdle() {
        if (requestPermissions2(Manifest.permission.CAMERA)) {
            startLvdt();
        } else {
            Log2.e("start lvdt fail");
            AuthReporter.report(certToken, 10008, null);
            finish();
        }
        // Runs after either branch, so it is reached even when the permission is refused and
        // finish has already been requested.
        AuthReporter.end(this);
        return false;
    }

    @Override
    public void onFailure(int code, String msg) {
        AuthReporter.report(certToken, code, msg);
        finish();
    }

    @Override
    public void onRetry() {
        startLvdt();
    }

    @Override
    public void onVerify(byte[] head, byte[] body, String mode) {
        showLoading(getString(R.string.wa_loading_default));
        AuthTask task = AuthTask.Holder.INSTANCE;
        // The task is one shared instance, so each verification replaces the callback left by the
        // previous one before start is called.
        task.callback = new AuthCallback(this, head, body, mode);
        task.start();
    }

    public static class AuthCallback implements AuthTask.Callback {

        public final BaseOnlyLvdtAuthActivity activity;
        public final byte[] certData;
        public final byte[] signature;
        public final String token;

        /**
         * Receives the three onVerify arguments in order: head becomes certData, body becomes
         * signature and mode becomes token.
         */
        public AuthCallback(BaseOnlyLvdtAuthActivity activity, byte[] certData, byte[] signature, String token) {
            this.activity = activity;
            this.certData = certData;
            this.signature = signature;
            this.token = token;
        }

        @Override
        public void onSuccess() {
            // The result is posted to handler rather than handled inline, so the dialog
            // dismissal and finish run on the main thread.
            activity.handler.post(new SuccessTask(this));
        }

        public static class SuccessTask implements Runnable {

            public final AuthCallback callback;

            public SuccessTask(AuthCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                LoadingDialog.dismiss();
                callback.activity.finish();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Posted like onSuccess, so the dismissal, the report and finish all run through the
            // activity's handler rather than on the calling thread.
            activity.handler.post(new FailureTask(this, code, msg));
        }

        public static class FailureTask implements Runnable {

            public final AuthCallback callback;
            public final int code;
            public final String message;

            public FailureTask(AuthCallback callback, int code, String message) {
                this.callback = callback;
                this.code = code;
                this.message = message;
            }

            @Override
            public void run() {
                LoadingDialog.dismiss();
                // Uses the activity's certToken field, not the token value held in this callback.
                AuthReporter.report(callback.activity.certToken, code, message);
                callback.activity.finish();
            }
        }
    }

    @Override
    public void onError(int errorStage, int errorCode, String errorMsg) {
        AuthReporter.report(certToken, errorCode, errorMsg);
        finish();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onDataReady(byte[] data, String fullName, String idNumber, String address) {

    }

}
