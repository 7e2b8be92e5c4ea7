/*
 * Runs a summary query against the health service and returns one SummaryDataInfo to the caller.
 * get follows the same send-and-reply path as the other controllers: checkInit, callOnBackThread,
 * a DataManager check, then a RequestData sent as action query under healthRequest. It also caps
 * the size of the request's data. It closes the RequestData when the size check fails, when the
 * reply arrives, or when sending throws.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.SummaryDataInfo;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.bean.dbOperation.SummaryQuery;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.PermissionUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import health.ipc.DataManager;
import health.ipc.HealthIpcCallback;

import java.util.ArrayList;

public final class SummaryDataController extends BaseController {
    private static final String TAG = "SummaryDataController";


    public SummaryDataController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }

    /**
     * Result codes follow the sibling controllers: -121 for no DataManager, -142 for a null query,
     * -140 for an oversized request, -122 for any reply or send failure.
     */
    public final void get(SummaryQuery query, OnCallback<SummaryDataInfo> callback) {
        if (!checkInit(callback)) {
            return;
        }
        callOnBackThread(() -> {
            final DataManager dataManager = mHealthKitIPC.getDataManager();
            if (dataManager == null) {
                callOnUiThread(callback, ResultUtils.buildResult(-121));
                return;
            }
            if (query == null) {
                callOnUiThread(callback, ResultUtils.buildResult(-142));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.setClassLoader(SummaryQuery.class.getClassLoader());
            RequestData requestData = ResultUtils.getRequestData();
            // The params type comes from the query's data record type and is set before the
            // payload, together describing what kind of query the service should run.
            requestData.setParamsType(query.getDataRecordType());
            requestData.setMemoryData(query);
            // The limit is 10 * 1024 * 1024 = 10,485,760 units of getDataLength. A length of
            // exactly 10,485,760 passes, and 10,485,761 is rejected. The check runs right after
            // setMemoryData, so an oversized query never gets a package name, permissions or a
            // send.
            if (requestData.getDataLength() > 10 * 1024 * 1024) {
                // The RequestData is closed before returning so the memory filled by setMemoryData
                // is released even though the request is never sent.
                requestData.close();
                callOnUiThread(callback, ResultUtils.buildResult(-140));
                return;
            }
            requestData.setPkgName(mContext.getPackageName());
            // Permissions come from the whole query via buildReadPermissions, not from a single
            // type name as in the real-time calls; the cast needs an ArrayList at runtime.
            requestData.setPermissions((ArrayList<Permission>)
                    PermissionUtils.buildReadPermissions(query));
            requestData.setAction("query");
            bundle.putParcelable("healthRequest", requestData);
            try {
                dataManager.sendData("query", bundle, new HealthIpcCallback.ResponseCallback() {
                    @Override
                    public void onComplete(Bundle bundle) throws RemoteException {
                        // The RequestData is closed as soon as the reply arrives, before the reply
                        // is examined, so it is released whichever branch follows.
                        if (requestData != null) {
                            requestData.close();
                        }
                        if (bundle != null) {
                            bundle.setClassLoader(Permission.class.getClassLoader());
                            final ResponseData responseData = bundle.getParcelable("healthResponse");
                            if (responseData == null) {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                                return;
                            }
                            // The single payload is decoded with SummaryDataInfo.CREATOR; the
                            // response message is not forwarded, only the code and this object.
                            SummaryDataInfo data = ParcelableUtil.getData(responseData,
                                    SummaryDataInfo.CREATOR);
                            final CallResult callResult = ResultUtils.buildResult(responseData.getCode(), data);
                            callOnUiThread(() -> {
                                if (callback != null) {
                                    callback.onCallResult(callResult);
                                }
                            });
                        } else {
                            callOnUiThread(callback, ResultUtils.buildResult(-122));
                        }
                    }
                });
            } catch (Exception e) {
                // This catches any Exception from the send, not only RemoteException, logs it,
                // closes the RequestData that was never answered, and reports -122.
                VLog.e(TAG, "query error e: " + e);
                requestData.close();
                callOnUiThread(callback, ResultUtils.buildResult(-122));
            }
        });
    }

}
