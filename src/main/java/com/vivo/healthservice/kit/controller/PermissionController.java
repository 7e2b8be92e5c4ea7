/*
 * Handles the calling app's login, user profile and data-permission requests against the health
 * service. Each asynchronous method passes checkInit first, then runs its IPC work through
 * callOnBackThread. The service's reply goes to the callback through callOnUiThread. Most of them
 * put a request parcelable stamped with the package name into a bundle under "healthRequest". They
 * then turn the reply's "healthResponse" parcelable into a CallResult. In these asynchronous
 * methods a null manager yields -120, while a RemoteException, an empty reply or a reply without
 * ResponseData yields -122. revokeDataAuth(Activity, int) instead opens the service's permission
 * list screen, and isLogin returns a status code directly on the caller's thread.
 */
package com.vivo.healthservice.kit.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.UserInfo;
import com.vivo.healthservice.kit.bean.dbOperation.BaseData;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.ResultUtils;

import health.ipc.HealthIpcCallback;
import health.ipc.HealthManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionController extends BaseController {
    private static final String TAG = "PermissionController";

    /**
     * Intent extra key under which revokeDataAuth(Activity, int) passes the calling app's package
     * name to the permission list screen.
     */
    public static final String KEY_INTENT_PKG_NAME = "pkg_name";

    public PermissionController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }

    /**
     * Unlike the other asynchronous methods, no request bundle is built: the manager's
     * registerCallback is called with code 10022 and the bare package name, and the callback
     * receives the service's code and message with no data.
     */
    public final void jumpLoginPage(final OnCallback<Void> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String packageName = mContext.getPackageName();
                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-120));
                    return;
                }

                try {
                    // The package name is passed as a plain argument here rather than inside a
                    // RequestData, so there is no request object to close afterwards.
                    healthManager.registerCallback(10022, packageName, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            VLog.d(TAG, "login result = " + bundle);

                            if (bundle != null) {
                                // The class loader must be set before getParcelable so the kit's
                                // ResponseData class can be resolved from the reply.
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                                    return;
                                }
                                // This result is built raw with code and message only and is not
                                // stamped with a package name; it is posted as a Runnable that
                                // checks the callback for null itself instead of using the
                                // callOnUiThread(callback, result) form.
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg());

                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                            }
                        }
                    });

                } catch (RemoteException e) {
                    VLog.e(TAG, "login: " + e);
                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                }
            }
        });
    }

    /**
     * Fetches the user profile with the "getUserInfo" command; the request carries only the
     * package name, and the reply payload becomes the callback's UserInfo.
     */
    public final void getUserInfo(final OnCallback<UserInfo> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                // The package name is read once on the background thread and captured by the reply
                // callback so the final result can be stamped with it.
                final String pkgName = mContext.getPackageName();

                VLog.v(TAG, "getUserInfo");

                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "getUserInfo,ipc error");
                    callOnUiThread(callback, ResultUtils.<UserInfo>buildResult(-120));
                    return;
                }

                BaseData baseData = ResultUtils.getRequestData();
                baseData.setPkgName(pkgName);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", baseData);
                try {
                    healthManager.requestData("getUserInfo", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<UserInfo>buildResult(-122));
                                    return;
                                }
                                // The payload is decoded through UserInfo.CREATOR and returned
                                // together with the service's code and message.
                                UserInfo data = ParcelableUtil.getData(responseData, UserInfo.CREATOR);
                                CallResult<UserInfo> result = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg(), data);
                                result.setPackageName(pkgName);
                                VLog.d(TAG, "getUserInfo,result:" + result);
                                callOnUiThread(callback, result);
                            } else {
                                callOnUiThread(callback, ResultUtils.<UserInfo>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "getUserInfo: " + e);
                    callOnUiThread(callback, ResultUtils.<UserInfo>buildResult(-122));
                }
            }
        });
    }

    /**
     * Sends the given profile under the "setUserInfo" command; the callback receives only the
     * service's code and message, with no data.
     */
    public final void setUserInfo(final UserInfo userInfo, final OnCallback<Void> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String pkgName = mContext.getPackageName();

                VLog.v(TAG, "setUserInfo");

                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "setUserInfo,ipc error");
                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-120));
                    return;
                }

                BaseData baseData = ResultUtils.getRequestData();
                baseData.setPkgName(pkgName);
                // The profile rides inside the request parcelable as its memory data rather than
                // as a separate bundle entry.
                baseData.setMemoryData(userInfo);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", baseData);

                try {
                    healthManager.requestData("setUserInfo", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                                    return;
                                }
                                // No payload is decoded for a write; the CallResult carries code
                                // and message only, then gets the package name.
                                CallResult<Void> userInfoCallResult = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg());
                                userInfoCallResult.setPackageName(pkgName);
                                VLog.d(TAG, "setUserInfo,result:" + userInfoCallResult);
                                callOnUiThread(callback, userInfoCallResult);
                            } else {
                                callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "setUserInfo: " + e);
                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                }
            }
        });
    }

    /**
     * Lists permissions through the manager's startSession; the request carries only the package
     * name, and the reply payload is decoded into a list of Permission for the callback.
     */
    public final void getDataAuth(final OnCallback<List<Permission>> callback) {
        if (!checkInit(callback)) {
            return;
        }
        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String pkgName = mContext.getPackageName();

                VLog.v(TAG, "getDataAuth");

                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-120));
                    return;
                }

                // Declared final so the reply callback can close it once the service answers.
                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(pkgName);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", requestData);
                try {
                    healthManager.startSession(bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            // The request is closed before the reply is inspected, so it is
                            // released on every reply path, including an empty bundle or one
                            // without ResponseData.
                            if (requestData != null) {
                                requestData.close();
                            }

                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                                    return;
                                }
                                // getDataList decodes the payload with Permission.CREATOR into an
                                // ArrayList, which the callback receives typed as
                                // List<Permission>.
                                ArrayList<Permission> permissions = ParcelableUtil.getDataList(responseData, Permission.CREATOR);
                                CallResult<List<Permission>> result = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg(), permissions);
                                result.setPackageName(pkgName);
                                VLog.d(TAG, "getDataAuth,result:" + result);
                                callOnUiThread(callback, result);
                            } else {
                                callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "getDataAuth: " + e);
                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                }
            }
        });
    }

    /**
     * Sends the given permissions through the manager's stopSession and returns the permission
     * list decoded from the reply; the same close-on-reply and error codes apply as in
     * getDataAuth.
     */
    public final void requestDataAuth(final List<Permission> permissionList, final OnCallback<List<Permission>> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String pkgName = mContext.getPackageName();

                VLog.v(TAG, "requestDataAuth");

                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-120));
                    return;
                }

                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(pkgName);
                // permissionList must be an ArrayList at runtime because it is cast here; any
                // other List type throws ClassCastException inside the background task, after
                // checkInit has already passed.
                requestData.setPermissions((ArrayList<Permission>) permissionList);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", requestData);

                try {
                    healthManager.stopSession(bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (requestData != null) {
                                requestData.close();
                            }

                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                                    return;
                                }
                                // The raw ResponseData is logged before decoding, so its contents
                                // show up in the log even when the payload holds no permissions.
                                VLog.d(TAG, "requestDataAuth,responseData:" + responseData);
                                ArrayList<Permission> permissions = ParcelableUtil.getDataList(responseData, Permission.CREATOR);
                                CallResult<List<Permission>> result = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg(), permissions);
                                result.setPackageName(pkgName);
                                VLog.d(TAG, "requestDataAuth,result:" + result);
                                callOnUiThread(callback, result);
                            } else {
                                callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "requestDataAuth: " + e);
                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                }
            }
        });
    }


    /**
     * Same shape as requestDataAuth, but the permissions are sent through the manager's
     * registerListener, and the reply is decoded into the permission list handed to the callback.
     */
    public final void revokeDataAuth(final List<Permission> permissionList, final OnCallback<List<Permission>> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String pkgName = mContext.getPackageName();

                VLog.v(TAG, "revokeDataAuth");
                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "ipc error");
                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-120));
                    return;
                }

                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(pkgName);
                // As in requestDataAuth, the cast requires an ArrayList at runtime, or
                // ClassCastException is thrown in the background task.
                requestData.setPermissions((ArrayList<Permission>) permissionList);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", requestData);

                try {
                    healthManager.registerListener(bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            // The whole reply bundle is logged before the request is closed and
                            // the bundle is parsed.
                            VLog.d(TAG, "revokeDataAuth result = " + bundle);
                            if (requestData != null) {
                                requestData.close();
                            }

                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                                    return;
                                }
                                ArrayList<Permission> permissions = ParcelableUtil.getDataList(responseData, Permission.CREATOR);
                                CallResult<List<Permission>> result = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg(), permissions);
                                result.setPackageName(pkgName);
                                VLog.d(TAG, "revokeDataAuth,result:" + result);
                                callOnUiThread(callback, result);
                            } else {
                                callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "revokeDataAuth: " + e);
                    callOnUiThread(callback, ResultUtils.<List<Permission>>buildResult(-122));
                }
            }
        });

    }


    /**
     * Sends the "cancelAuth" command with just the package name; the callback receives code and
     * message only, stamped with the package name.
     */
    public final void cancelAuth(final OnCallback<Void> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String pkgName = mContext.getPackageName();
                VLog.v(TAG, "cancelAuth");

                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "cancelAuth,ipc error");
                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-120));
                    return;
                }

                // Unlike the permission requests, this request object is never closed in the reply
                // callback; it is only sent.
                final BaseData baseData = ResultUtils.getRequestData();
                baseData.setPkgName(pkgName);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", baseData);

                try {
                    healthManager.requestData("cancelAuth", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                                    return;
                                }
                                CallResult<Void> result = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg());
                                result.setPackageName(pkgName);
                                VLog.d(TAG, "cancelAuth,result:" + result);
                                callOnUiThread(callback, result);
                            } else {
                                callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "cancelAuth: " + e);
                    callOnUiThread(callback, ResultUtils.<Void>buildResult(-122));
                }
            }
        });
    }

    /**
     * A null activity does nothing. Otherwise the permission list screen opens for result with
     * this app's package name, and the outcome arrives in the activity's onActivityResult under
     * requestCode. Any exception from startActivityForResult, such as ActivityNotFoundException,
     * is logged and swallowed, so the caller gets no signal.
     */
    public final void revokeDataAuth(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent();
            // The explicit component targets the service's activity by package and class name, so
            // it resolves only when that exact activity exists on the device.
            intent.setComponent(new ComponentName("com.vivo.healthservice",
                    "com.vivo.healthservice.impl.permission.show.activity.PermissionListActivity"));
            intent.putExtra(KEY_INTENT_PKG_NAME, activity.getPackageName());
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                VLog.e(TAG, "revokeDataAuth exception " + e.getMessage());
            }
        }
    }

    /**
     * Runs on the caller's thread with no callback. It returns 1 when the manager's isEnabled is
     * true and 0 when it is false. It returns -122 when that remote call throws, and -147 when
     * init returns false.
     */
    public final int isLogin() {
        if (mHealthKitIPC.init()) {
            HealthManager healthManager = mHealthKitIPC.getHealthManager();
            try {
                boolean enable = healthManager.isEnabled();
                return enable ? 1 : 0;
            } catch (RemoteException e) {
                VLog.e(TAG, "getLoginStatus: " + e);
                return -122;
            }
        }

        return -147;
    }
}
