/*
 * Bound Android service through which a client process starts auth, GA auth, decode and liveness
 * flows and gets results back through AIDL listeners. A client binds, sets listeners and config
 * through ZalleRoBinder, then calls a launch method. Each launch fills a privacy-info request
 * bean, installs a callback on the shared AuthTask and starts it; the callbacks then open the
 * permission or entry activity. Results return as local broadcasts, which ZalleRoReceiver routes
 * by action to the matching listener.
 */
package cn.obdavio.sdk.zallero;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import auth.AuthUrls;

import callback.RequestCallback;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.AuthPermissionActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.DecodeResultContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;
import cn.obdavio.sdk.zallero.net.bean.resp.SdkPrivacyInfoResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.SdkPrivacyInfoRequestBean;
import cn.obdavio.sdk.zallero.util.controller.FaceDetectController;

import common.Log2;
import common.PreferenceStore;

import core.AuthReporter;

import java.lang.ref.WeakReference;

import task.AuthTask;

/**
 * 认证服务(实名认证/解码) ZalleRoService
 *
 */
public final class ZalleRoService extends Service {

    /**
     * Created lazily on the first onBind and returned to every later bind. onDestroy sets it back
     * to null, so a later bind builds a fresh one.
     */
    public ZalleRoBinder binder;
    /**
     * Registered with LocalBroadcastManager together with the binder's creation, and unregistered
     * in onDestroy.
     */
    public ZalleRoReceiver receiver;
    /**
     * Each listener is set through the matching binder setter and read by ZalleRoReceiver when its
     * action arrives. While a listener is null, that kind of result is dropped.
     */
    public IIdAuthAidlListener idAuthListener;
    public IDecodeAidlListener decodeListener;
    public IILivenessAidlListener livenessListener;
    public INiaAuthAidlListener niaAuthListener;

    static {
        // The native library is loaded once, at class initialisation, before onCreate of any
        // instance runs.
        // The SDK's native library (libXD) is not here; its classes that need it are stand-ins
        // (stubs/) that need none, so a missing library is passed over.
        try {
            System.loadLibrary("XD");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The null check makes binder creation and receiver registration happen once per service
        // instance. Repeated binds neither build a second binder nor register the receiver twice.
        if (binder == null) {
            binder = new ZalleRoBinder(this);

            receiver = new ZalleRoReceiver(this);
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getApplicationContext());
            IntentFilter intentFilter = new IntentFilter();
            // These four actions are the only ones ZalleRoReceiver receives. An action added here
            // also needs its own branch in onReceive; otherwise it falls into the auth-result
            // branch and is dropped.
            intentFilter.addAction("cn.obdavio.sdk.android.ZALLERO");
            intentFilter.addAction("cn.obdavio.sdk.android.NIAWIIAUTH");
            intentFilter.addAction("cn.obdavio.sdk.android.ZALLERO_DECODE");
            intentFilter.addAction("cn.obdavio.sdk.android.LVDTWIIAUTH");
            manager.registerReceiver(receiver, intentFilter);
        }

        Log2.log("onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The base onUnbind returns false, so the system is not asked to call onRebind for later
        // clients.
        Log2.log("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log2.log("onRebind");
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered so the process-wide LocalBroadcastManager stops delivering
        // to it. It is then nulled so that a later onBind registers a new one.
        super.onDestroy();
        idAuthListener = null;
        niaAuthListener = null;
        decodeListener = null;
        binder = null;

        if (receiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .unregisterReceiver(receiver);
            receiver = null;
        }
        Log2.log("onDestroy");
    }

    /**
     * Holds the service only through a WeakReference, so its registration with the process-wide
     * LocalBroadcastManager does not by itself keep the service reachable.
     */
    public static class ZalleRoReceiver extends BroadcastReceiver {

        public final WeakReference<ZalleRoService> serviceRef;

        public ZalleRoReceiver(ZalleRoService service) {
            super();
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final String action = intent.getAction();

            // Every result is read from the extras, so an intent lacking them, or lacking an
            // action, has nothing to dispatch.
            if (extras == null || action == null) return;
            // Decode and liveness results have their own extras keys. Every other action is read
            // as an auth result under "authResultContent" and then split between standard and NIA
            // auth.
            if (action.equals("cn.obdavio.sdk.android.ZALLERO_DECODE")) {
                final DecodeResultContent result = extras.getParcelable("decodeResult");
                if (result == null) return;

                Log2.log("WaConfig.RECEIVER_ACTION_DECODE: " + (serviceRef.get() != null) + "\t" + (serviceRef.get().idAuthListener != null));
                // The reference is rechecked before each use in case the service is gone. The
                // listener call crosses into the client, and a RemoteException from a client that
                // has gone away is caught, so it does not escape onReceive.
                if (serviceRef.get() != null && serviceRef.get().decodeListener != null) {
                    try {
                        serviceRef.get().decodeListener.onDecodeResult(result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.equals("cn.obdavio.sdk.android.LVDTWIIAUTH")) {
                // 活体检测
                final LvdtResultContent result = extras.getParcelable("lvdtResultContent");
                if (result == null) return;

                Log2.log("WaConfig.LVDT_RECEIVER_ACTION: " + (serviceRef.get() != null) + "\t" + (serviceRef.get().livenessListener != null));
                if (serviceRef.get() != null && serviceRef.get().livenessListener != null) {
                    try {
                        serviceRef.get().livenessListener.onlvdtResult(result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log2.log("WaConfig.LVDT_RECEIVER_ACTION: " + e.getMessage());
                    }
                }
            } else {
                final AuthResultContent result = extras.getParcelable("authResultContent");
                if (result == null) return;

                if (action.equals("cn.obdavio.sdk.android.ZALLERO")) {
                    // 标准实名认证
                    Log2.log("WaConfig.RECEIVER_ACTION: " + (serviceRef.get() != null) + "\t" + (serviceRef.get().idAuthListener != null));
                    if (serviceRef.get() != null && serviceRef.get().idAuthListener != null) {
                        try {
                            serviceRef.get().idAuthListener.onAuthResult(result);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            Log2.log("WaConfig.RECEIVER_ACTION: " + e.getMessage());
                        }
                    }
                } else if (action.equals("cn.obdavio.sdk.android.NIAWIIAUTH")) {
                    // NIA实名认证
                    Log2.log("WaConfig.NIA_RECEIVER_ACTION: " + (serviceRef.get() != null) + "\t" + (serviceRef.get().idAuthListener != null));
                    if (serviceRef.get() != null && serviceRef.get().niaAuthListener != null) {
                        try {
                            serviceRef.get().niaAuthListener.onAuthResult(result);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            Log2.log("WaConfig.NIA_RECEIVER_ACTION: " + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner class, so each binder belongs to one service instance and its setters write that
     * service's listener fields directly. The AIDL stub exposes these methods to bound clients.
     */
    public class ZalleRoBinder extends IZalleRoAidlInterface.Stub {

        // 所属服务，供独立的回调类启动页面时使用
        final ZalleRoService service = ZalleRoService.this;

        /**
         * The argument only supplies the application context for AuthReporter.init, which runs
         * each time a binder is built. The owning service comes from the enclosing instance.
         */
        public ZalleRoBinder(ZalleRoService service) {
            AuthReporter.init(service.getApplicationContext());
        }

        /**
         * 判断是否需要先进入隐私授权页
         */
        public static boolean isPermissionRequired(ZalleRoBinder binder, boolean isModeSupported, int version) {
            // Any one of three checks sends the user to the permission page. First, the
            // "permissionStatement" flag, which counts as true until stored as false. Second, a
            // stored "permissionVersion" (0 when absent) below the server's, e.g. stored 2 against
            // server 3. Third, the preparing page enabled while the mode is supported. With flag
            // false, stored 3, server 3 and preparing page off, the flow goes straight to the
            // entry page.
            if (PreferenceStore.getInstance().preferences.getBoolean("permissionStatement", true) ||
                    PreferenceStore.getInstance().preferences.getInt("permissionVersion",
                            0) < version ||
                    (ZalleRoConfig.isShowPreparingPage() && isModeSupported)) {
                return true;
            }
            return false;
        }

        @Override
        public void setIdAuthResultCallback(IIdAuthAidlListener listener) throws RemoteException {
            // Each setter only stores the listener. A later call replaces the earlier one and null
            // clears it, so only the latest listener gets results.
            idAuthListener = listener;
        }

        @Override
        public void setDecodeResultCallback(IDecodeAidlListener listener) throws RemoteException {
            decodeListener = listener;
        }

        @Override
        public void setLivenessResultCallback(IILivenessAidlListener listener) throws RemoteException {
            livenessListener = listener;
        }

        @Override
        public void setNiaAuthResultCallback(INiaAuthAidlListener listener) throws RemoteException {
            niaAuthListener = listener;
        }

        @Override
        public void setZalleRoConfig(ZalleRoConfigBean config) throws RemoteException {
            // A null config is ignored and leaves the earlier settings in place. Otherwise every
            // field below is copied into the global ZalleRoConfig, overwriting earlier values.
            if (config == null) return;
            ZalleRoConfig.getConfig()
                    .setLiveType(config.getLiveType())
                    .setLvdtCount(config.getLvdtCount())
                    .setPlaySound(config.isPlaySound())
                    .setLiteMode(config.isLiteMode())
                    .setIsDebugMode(config.isDebugMode())
                    .setIsNotSafetyCheck(config.isNotSafetyCheck())
                    .setLvdtTimeout(config.getLvdtTimeout())
                    .setCameraFront(config.isCameraFront())
                    .setIsSdkLogFileMode(config.isSdkLogFileMode())
                    .setIsLvdtLogFileMode(config.isLvdtLogFileMode())
                    .setIsShowPreparingPage(config.isShowPreparingPage())
                    .setFaceActionTypes(config.getFaceActionTypes())
                    .setIsShowTimeOutDialog(config.isShowTimeOutDialog());

            // After file logging follows the config's flag, the host flag chooses the base URL.
            // The literal "test" picks the first and any other value the second. The choice is
            // kept in a static field until the next call.
            Log2.setFileLogging(config.isSdkLogFileMode());

            // 设置域名
            if (config.getH().equals("test"))
                AuthUrls.baseUrl = "https://sit.idauth.example/enc/apiauth/";
            else
                AuthUrls.baseUrl = "https://auth.idauth.example/enc/apiauth/";
        }

        @Override
        public void launchDecode(final AuthRequestContent content) {
            // Every launch method builds this same bean, SDK version "6.0.0" and platform
            // "android", for the privacy-info request.
            final SdkPrivacyInfoRequestBean bean = new SdkPrivacyInfoRequestBean();
            bean.setSdkVersion("6.0.0");
            bean.setPlatform("android");
            // The same Holder.INSTANCE object serves every launch method, so assigning callback
            // replaces the one set by the previous launch.
            AuthTask task = AuthTask.Holder.INSTANCE;
            // For decode, onExecute does nothing. The privacy-info request is sent right after
            // start() from this method rather than from the task callback, while onError still
            // reports under the content's cert token.
            task.callback = new AuthTask.Callback() {
                @Override
                public void onError(int errorCode, String msg) {
                    AuthReporter.reportError(content.getCertToken(), errorCode, msg);
                    AuthReporter.uploadError(content.getCertToken(), errorCode, msg);
                }

                @Override
                public void onExecute() {
                    // 隐私信息请求在下方直接发起
                }
            };
            task.start();
            AuthReporter.requestPrivacyInfo(this, bean, new RequestCallback() {

                @Override
                public void onResult(Object data, String message, int errorCode) {
                    SdkPrivacyInfoResp result = (SdkPrivacyInfoResp) data;
                    // Success handling matches AuthResultCallback. The content's mode and the
                    // server version choose between the permission page and the entry page, so a
                    // decode request opens the same activities as launchAuth.
                    if (errorCode == 0) {
                        boolean isPermissionStatement = isPermissionRequired(ZalleRoBinder.this, AuthReporter.isModeSupported(content.getMode()),
                                result.getVersion());
                        if (isPermissionStatement) {
                            AuthPermissionActivity.launchAuth(ZalleRoService.this, content, result);
                        } else {
                            AuthEntryActivity.launch(ZalleRoService.this, content);
                        }
                    } else {
                        AuthReporter.reportError(content.getCertToken(), errorCode, result.getRetMessage());
                        AuthReporter.uploadError(content.getCertToken(), errorCode, result.getRetMessage());
                    }
                }

                @Override
                public void onFailure(network.ApiError error, Exception exception) {
                    AuthReporter.reportErrorCode(content.getCertToken(), 10004);   // 获取隐私政策失败
                    AuthReporter.uploadErrorCode(content.getCertToken(), 10004);
                }
            });
        }

        @Override
        public void launchGaAuth(String certToken, int mode) throws RemoteException {
            final SdkPrivacyInfoRequestBean bean = new SdkPrivacyInfoRequestBean();
            bean.setSdkVersion("6.0.0");
            bean.setPlatform("android");
            AuthTask task = AuthTask.Holder.INSTANCE;
            // The GA flow has only a token and a mode, so GaAuthCallback keeps them as plain
            // fields.
            task.callback = new GaAuthCallback(this, bean, mode, certToken);
            task.start();
        }

        @Override
        public void launchAuth(AuthRequestContent content) {
            final SdkPrivacyInfoRequestBean bean = new SdkPrivacyInfoRequestBean();
            bean.setSdkVersion("6.0.0");
            bean.setPlatform("android");
            AuthTask task = AuthTask.Holder.INSTANCE;
            task.callback = new AuthCallback(this, bean, content);
            task.start();
        }

        @Override
        public void launchLivenessDetect(final LvdtRequestContent content) {
            // The face controller is set to liveness-only before the task starts. The setting
            // stays on that shared controller until something changes it.
            FaceDetectController.getInstance().setLiveType(FaceDetectController.LiveType.TYPE_ONLY_LVDT);

            final SdkPrivacyInfoRequestBean bean = new SdkPrivacyInfoRequestBean();
            bean.setSdkVersion("6.0.0");
            bean.setPlatform("android");
            AuthTask task = AuthTask.Holder.INSTANCE;
            task.callback = new LivenessCallback(this, bean, content);
            task.start();
        }
    }
}
