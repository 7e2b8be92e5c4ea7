/*
 * Requests a cloud authorization code from the health service over IPC for the calling app.
 * requestAuthCode first passes checkInit, then does its work through callOnBackThread. There it
 * builds a request stamped with the app's package name, the action "cloud_auth", the redirect URL
 * and the permission list, and sends it through the manager's queryData. The reply's ResponseData
 * is decoded into an AuthResult and handed to the callback through callOnUiThread. A missing
 * manager yields -120; a RemoteException, an empty reply or a reply without ResponseData yields
 * -122.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.cloud.AuthParam;
import com.vivo.healthservice.kit.cloud.AuthResult;
import com.vivo.healthservice.kit.cloud.ICloudAuth;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.ResultUtils;

import health.ipc.HealthIpcCallback;
import health.ipc.HealthManager;

import java.util.ArrayList;

public final class CloudAuthController extends BaseController implements ICloudAuth {
    private static final String TAG = "CloudAuthController";

    public CloudAuthController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }

    @Override
    public void requestAuthCode(final AuthParam param, final OnCallback<AuthResult> callback) {
        if (!checkInit(callback)) {
            return;
        }

        // The IPC work runs inside callOnBackThread, so the outcome reaches the caller only
        // through the callback, never as a return value.
        callOnBackThread(() -> {
            String pkgName = mContext.getPackageName();
            HealthManager healthManager = mHealthKitIPC.getHealthManager();
            if (healthManager == null) {
                VLog.e(TAG, "ipc error");
                callOnUiThread(callback, ResultUtils.<AuthResult>buildResult(-120));
                return;
            }

            RequestData requestData = ResultUtils.getRequestData();
            requestData.setPkgName(pkgName);
            // Of these request fields, only the permission list is cast: getPermissionList must
            // return an ArrayList at runtime, or the cast throws ClassCastException inside the
            // background task.
            requestData.setAction("cloud_auth");

            //此处填写   回调的URL
            requestData.setExtraField(param.getRedirectUrl());
            //此处根据实际填写权限
            requestData.setPermissions((ArrayList<Permission>) param.getPermissionList());

            Bundle bundle = new Bundle();
            // The bundle's class loader is set so the RequestData parcelable can be resolved when
            // the bundle is unparcelled.
            bundle.setClassLoader(RequestData.class.getClassLoader());
            bundle.putParcelable("healthRequest", requestData);

            try {
                healthManager.queryData(bundle, new HealthIpcCallback.ResponseCallback() {
                    @Override
                    public void onComplete(final Bundle bundle) throws RemoteException {
                        // The request is closed as soon as any reply arrives, before the bundle is
                        // checked, so every reply path releases it; the catch block closes it on
                        // the failed-send path.
                        requestData.close();
                        if (bundle != null) {
                            // The class loader must be set before getParcelable so the kit's
                            // ResponseData and AuthResult classes can be resolved from the reply.
                            bundle.setClassLoader(AuthResult.class.getClassLoader());
                            ResponseData responseData = bundle.getParcelable("healthResponse");
                            if (responseData == null) {
                                callOnUiThread(callback, ResultUtils.<AuthResult>buildResult(-122));
                                return;
                            }
                            AuthResult authResponse = ParcelableUtil.getData(responseData, AuthResult.CREATOR);
                            // The service's own code is passed through unchanged with the decoded
                            // AuthResult as data, and the result is stamped with the app's package
                            // name captured earlier.
                            final CallResult<AuthResult> result = ResultUtils.buildResult(responseData.getCode(), authResponse);
                            result.setPackageName(pkgName);
                            VLog.d(TAG, "requestCloudAuth,result:" + result);
                            callOnUiThread(callback, result);
                        } else {
                            VLog.e(TAG, "requestCloudAuth: empty reply");
                            callOnUiThread(callback, ResultUtils.<AuthResult>buildResult(-122));
                        }
                    }
                });
            } catch (RemoteException e) {
                VLog.e(TAG, "requestAuthCode: " + e);
                requestData.close();
                callOnUiThread(callback, ResultUtils.<AuthResult>buildResult(-122));
            }

        });
    }
}
