/*
 * Base activity for SDK screens. It rejects bad launch arguments, builds its layout, views and
 * data in a fixed order, and then schedules a one-time idle safety check. Dialogs and the loading
 * indicator are posted through a handler that holds the activity weakly. Every MessageDialog shown
 * that way is kept in a list so release can cancel it. Release runs when a finishing activity
 * pauses and again on destroy, removing the idle handler, pending messages, shared reporter state
 * and dialogs. Permission requests use request code 1, and a denial opens a dialog that names the
 * missing permissions and links to the app's settings page.
 */
package cn.obdavio.sdk.zallero.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.obdavio.sdk.zallero.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import compat.ContextHelper;
import core.AuthReporter;
import loading.LoadingDialog;
import log.Log2;
import permission.PermissionCompat;
import shared.sdk.lib.common.dialog.MessageDialog;
import stack.ActivityStack;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Filled by DialogRunnable. The list is created lazily on the first dialog and set to null by
     * release, which cancels any dialog still showing.
     */
    public List<MessageDialog> dialogs;
    //公共handler
    public ActivityHandler handler;
    /**
     * Weak reference shared by the handler and the idle handler, so neither keeps a destroyed
     * activity reachable.
     */
    public WeakReference<Activity> activityRef;
    //主要用于闲时查风险
    public ActivityIdleHandler idleHandler;
    //默认错误信息
    public String cancelMessage;
    public int defaultErrorCode = 10005;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelMessage = "用户主动退出，流程中断";
        Bundle bundle = getIntent().getExtras();
        // Argument validation comes first. On failure, both an error and a failure are reported
        // with code 10003 and the activity finishes before the handler, layout or idle handler are
        // created, so handler and idleHandler stay null in that case.
        if (!validateArguments(bundle)) {
            //退出
            AuthReporter.reportError("", 10003);
            AuthReporter.reportFailure("", 10003);
            finish();
            return;
        }
        activityRef = new WeakReference<>(this);
        handler = new ActivityHandler(activityRef);
        //优先onCreate设置
        if (getLayoutResId() == 0) {
            //留给子类做一些设置contentView之前的事情
        } else {
            // A zero layout id skips setContentView and leaves the content to the subclass.
            // initViews and then initData run after this step in either case.
            setContentView(getLayoutResId());
        }
        //再做View初始化
        initViews();
        //数据初始化
        initData();
        //启动闲时任务
        idleHandler = new ActivityIdleHandler(activityRef);
        // Registered on the queue of the thread running onCreate, which is the main thread.
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    //闲时做安全检测
    public boolean onIdle() {
        AuthReporter.checkSafety(this);
        // Returning false makes MessageQueue drop the idle handler after this call, so the safety
        // check runs once per creation.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleanup starts as soon as a finishing activity leaves the foreground. release then runs
        // a second time from onDestroy, which is why it tolerates a null dialog list and a null
        // handler.
        if (isFinishing()) {
            release();
        }
    }


    /**
     * Forwards MessageQueue idle callbacks to BaseActivity.onIdle through the weak reference. If
     * the activity has been collected or is not a BaseActivity, it returns false, which
     * unregisters it.
     */
    public static class ActivityIdleHandler implements MessageQueue.IdleHandler {
        public final WeakReference<Activity> activityRef;

        public ActivityIdleHandler(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public boolean queueIdle() {
            if (activityRef.get() instanceof BaseActivity && activityRef.get() != null) {
                BaseActivity activity = (BaseActivity) activityRef.get();
                return activity.onIdle();
            }
            return false;
        }
    }

    /**
     * Posted through the handler by showLoading. A null or empty message falls back to the default
     * loading string resource.
     */
    public static class LoadingRunnable implements Runnable {
        public final BaseActivity activity;
        public final String message;

        public LoadingRunnable(BaseActivity baseActivity, String message) {
            this.activity = baseActivity;
            this.message = message;
        }

        @Override
        public void run() {
            ((LoadingDialog) LoadingDialog.create(activity).setMessage(TextUtils.isEmpty(message)
                    ? activity.getString(R.string.wa_loading_default)
                    : message)).show();
        }
    }

    /**
     * Builds and shows a MessageDialog on the handler's thread and records it in the activity's
     * dialogs list so release can cancel it later.
     */
    public static class DialogRunnable implements Runnable {
        public final BaseActivity activity;
        public final String message;
        public final String negativeText;
        public final String positiveText;
        public final boolean showNegative;
        public final boolean cancelable;
        public final View.OnClickListener negativeListener;
        public final View.OnClickListener positiveListener;

        public DialogRunnable(BaseActivity baseActivity, String message, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, boolean canCancel, boolean showNegative) {
            this.activity = baseActivity;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
            this.cancelable = canCancel;
            this.showNegative = showNegative;
        }

        @Override
        public void run() {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.messageView.setText(message);
            // Null or empty button texts leave the dialog's own default labels in place.
            if (!TextUtils.isEmpty(positiveText)) {
                dialog.positiveButton.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                dialog.negativeButton.setText(negativeText);
            }
            dialog.positiveListener = positiveListener;
            dialog.negativeListener = negativeListener;
            // One flag controls both back-key cancel and touch-outside cancel.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // INVISIBLE rather than GONE keeps the hidden negative button's space in the layout.
            dialog.negativeButton.setVisibility(showNegative ? View.VISIBLE : View.INVISIBLE);
            if (activity.dialogs == null) {
                activity.dialogs = new ArrayList<>();
            }
            activity.dialogs.add(dialog);
            dialog.show();
        }

    }

    /**
     * Drops incoming messages once the activity is collected or finishing. Runnables posted
     * through it are all removed in release.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
        }
    }

    /**
     * 设置Activityview
     */
    public abstract int getLayoutResId();


    /**
     * UI视图初始化(在setContentView后)
     */
    public void initViews() {

    }

    /**
     * 数据初始化
     */
    public void initData() {

    }

    /**
     * 释放资源(如数据和对象)（onDestroy/onPause被系统调用）
     */
    public void release() {
        // Removes the idle handler in case the safety check never ran. It then drops this activity
        // from the shared stack and removes every pending runnable, so a queued dialog or loading
        // view cannot appear after teardown.
        Looper.myQueue().removeIdleHandler(idleHandler);
        ActivityStack.getInstance().remove(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Clears shared reporter state and dismisses the global loading dialog.
        AuthReporter.clear();
        LoadingDialog.dismiss();
        if (dialogs != null && dialogs.size() > 0) {
            for (MessageDialog dialog : dialogs) {
                if (dialog != null) {
                    // Detaching the negative listener drops the dialog's reference to the caller's
                    // click handler before the dialog is cancelled.
                    dialog.negativeListener = null;
                    if (!TextUtils.isEmpty(null)) {
                        dialog.positiveButton.setText(null);
                    }
                    if(dialog.isShowing()){
                        dialog.cancel();
                    }
                }
            }
            dialogs.clear();
        }
        // After clearing, the list is set to null, and DialogRunnable recreates it if another
        // dialog is shown later.
        dialogs = null;
    }

    /**
     * 子类重写这个方法以传递参数
     */
    public abstract boolean validateArguments(Bundle args);

    //----通用处理---

    public void showLoading(String message) {
        // The loading view is posted rather than shown directly, so it runs on the looper the
        // handler was built on in onCreate.
        handler.post(new LoadingRunnable(BaseActivity.this, message));
    }

    public void showDialog(String string, String pos, String neg, View.OnClickListener posListener, View.OnClickListener negListener, boolean showCancel, boolean showClose) {
        // The argument order differs from this signature. showClose becomes the dialog's
        // cancelable flag, and showCancel decides whether the negative button is visible.
        handler.post(new DialogRunnable(BaseActivity.this, string, pos, neg, posListener, negListener, showClose, showCancel));
    }

    /**
     * 授予了权限
     */
    public void onPermissionsGranted() {

    }

    /**
     * 请求权限，如果已授予则返回true，否则返回false且最终会回调{@link #onRequestPermissionsResult(int, String[], int[])}
     *
     * @param permissions 需要的权限
     * @return 是否已授予权限
     */
    public boolean requestPermissions2(String... permissions) {
        boolean ret = true;
        // Requests with code 1 only when some permission is missing. The answer arrives in
        // onRequestPermissionsResult.
        if (!(ret = hasPermissions(permissions))) {
            PermissionCompat.requestPermissions(BaseActivity.this, permissions,
                    1);
        }
        return ret;
    }

    /**
     * 检测是否有该权限,无权限则返回false
     */
    public boolean hasPermissions(String... permissions) {
        // Stops at the first permission not granted. An empty array returns true, and a null
        // reporter context makes the result false. Checks use AuthReporter's context rather than
        // this activity.
        boolean ret = true;
        for (String permission : permissions) {
            if (AuthReporter.getContext() != null) {
                ret = ContextHelper.checkPermission(AuthReporter.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                Log2.warn("checkPermissions context null");
                ret = false;
            }
            if (!ret) {
                break;
            }
        }
        return ret;
    }

    /**
     * 权限申请响应
     * 如果用户第一次拒绝了一个权限，但没有勾选“不再询问”，此时你必须要提供一些额外的说明给用户告诉他们，为什么你需要这个权限
     * 如果用户在过去拒绝了权限申请，并在授权对话框中选中了“不再提醒”选项，此时你需要向用户提示你为什么需要这个权限，并帮助用户到设置里面开启权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 1 is handled. The outcome is re-checked with hasPermissions instead of reading
        // grantResults.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (hasPermissions(permissions)) {
                    onPermissionsGranted();
                } else {
                    String pmsg = "";
                    // Builds a comma-joined list of labels, with both location permissions sharing
                    // one label. For example, CAMERA, ACCESS_FINE_LOCATION and
                    // ACCESS_COARSE_LOCATION give two labels, camera then location. Other
                    // permissions add nothing, and an empty array uses a generic word.
                    if (permissions == null || permissions.length == 0) {
                        pmsg = "相关";
                    } else {
                        for (String permission : permissions) {
                            switch (permission) {
                                case Manifest.permission.CAMERA:
                                    pmsg += (TextUtils.isEmpty(pmsg) ? "" : "，") + "\"相机\"";
                                    break;
                                case Manifest.permission.ACCESS_COARSE_LOCATION:
                                case Manifest.permission.ACCESS_FINE_LOCATION:
                                    if (!pmsg.contains("位置"))
                                        pmsg += (TextUtils.isEmpty(pmsg) ? "" : "，") + "\"位置\"";
                                    break;
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                    pmsg += (TextUtils.isEmpty(pmsg) ? "" : "，") + "\"存储\"";

                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // The dialog is cancelable and shows both buttons. The positive button opens
                    // this app's system details page in a new task, and the negative button has no
                    // listener.
                    showDialog(String.format(Locale.CHINA,
                            "需要授权相关权限，请授权%s权限，以进行下一步操作。",
                            pmsg), "去设置", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    }, null, true, true);

                }
                return;
            }
        }
    }

}
