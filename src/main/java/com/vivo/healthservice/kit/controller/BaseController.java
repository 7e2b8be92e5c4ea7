/*
 * Runs health data requests against the health service off the caller's thread and reports the
 * results on the main thread. A subclass call to query, insert or delete goes through send. send
 * checks the connection on the calling thread. Then, on one shared background thread, it packs the
 * operation as memory data of a request, sends it through DataManager and unpacks the reply.
 * Errors and replies reach the callback through the main-thread handler. The executor and the
 * handler are static, so all controllers share them, and their requests run one at a time in
 * submission order.
 */
package com.vivo.healthservice.kit.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.RemoteException;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.HealthRecord;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.dbOperation.BaseOperation;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.PermissionUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import health.ipc.DataManager;
import health.ipc.HealthIpcCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared by the controllers: the IPC connection, the background thread the calls run on, the UI
 * thread the results are handed back on, and the generic query, insert and delete over
 * DataManager.
 */
public abstract class BaseController {
    private static final String TAG = "BaseController";
    /**
     * A single thread shared by every controller, so requests from all of them are handled one
     * after another.
     */
    private static final ExecutorService BACK_THREAD = Executors.newSingleThreadExecutor();
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    protected final HealthKitIPC mHealthKitIPC;
    protected final Context mContext;

    public BaseController(HealthKitIPC healthKitIPC) {
        this.mHealthKitIPC = healthKitIPC;
        this.mContext = healthKitIPC.getContext();
    }

    /**
     * Connects to the health service; when that fails the callback gets -147 and false is returned.
     */
    protected boolean checkInit(OnCallback<?> callback) {
        // Runs on the caller's thread before any work is queued; a null callback gets nothing.
        if (mHealthKitIPC.init()) {
            return true;
        }
        VLog.e(TAG, "health service not connected");
        callOnUiThread(callback, ResultUtils.buildResult(-147));
        return false;
    }

    protected void callOnBackThread(Runnable runnable) {
        BACK_THREAD.execute(runnable);
    }

    protected void callOnUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void callOnUiThread(final OnCallback callback, final CallResult result) {
        // A missing callback drops the result without posting anything.
        if (callback == null) {
            return;
        }
        callOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onCallResult(result);
            }
        });
    }

    /**
     * Hook for the insert: the controllers stamp each record with its fingerprint.
     */
    public void packingFingerprints(BaseOperation operation) {
    }

    protected <T> void query(BaseOperation query, OnCallback<T> callback) {
        send("query", query, callback, false);
    }

    protected void insert(BaseOperation insert, OnCallback<Void> callback) {
        // A null operation skips the hook and is turned away in send with -142, unless the
        // connection check fails first with -147.
        if (insert != null) {
            packingFingerprints(insert);
        }
        send("insert", insert, callback, true);
    }

    protected void delete(BaseOperation delete, OnCallback<Void> callback) {
        send("delete", delete, callback, true);
    }

    /**
     * The pattern of SummaryDataController.get: the operation goes as memory data of a request
     * with its read (or write) permissions; a query's reply carries the records of the
     * operation's record type.
     */
    private <T> void send(final String action, final BaseOperation operation, final OnCallback<T> callback,
                          final boolean write) {
        // Checked on the calling thread; everything after this point runs on the background
        // thread.
        if (!checkInit(callback)) {
            return;
        }
        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final DataManager dataManager = mHealthKitIPC.getDataManager();
                if (dataManager == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-121));
                    return;
                }
                if (operation == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                // Its descriptor is closed on each later path: after the size check, on the reply,
                // and on RemoteException.
                final RequestData requestData = ResultUtils.getRequestData();
                requestData.setParamsType(operation.getDataRecordType());
                requestData.setMemoryData(operation);
                // The limit is 10 * 1024 * 1024 = 10485760 bytes of marshalled operation. A
                // payload of 10485761 bytes is refused with -140 before anything is sent.
                if (requestData.getDataLength() > 10 * 1024 * 1024) {
                    requestData.close();
                    callOnUiThread(callback, ResultUtils.buildResult(-140));
                    return;
                }
                requestData.setPkgName(mContext.getPackageName());
                // A query asks for read permissions, while insert and delete ask for write
                // permissions; both sets are derived from the operation.
                requestData.setPermissions((ArrayList<Permission>) (write
                        ? PermissionUtils.buildWritePermissions(operation)
                        : PermissionUtils.buildReadPermissions(operation)));
                requestData.setAction(action);
                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData(action, bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            // The service has answered, so the payload descriptor is no longer
                            // needed.
                            requestData.close();
                            if (bundle != null) {
                                // The class loader is set before getParcelable so the bundle can
                                // find the kit's ResponseData class when it unparcels.
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                Object data = null;
                                if (!write) {
                                    // Only reads decode records. Record type 2 uses
                                    // HealthRecord.CREATOR and any other type uses Record.CREATOR;
                                    // insert and delete return a null data part.
                                    Parcelable.Creator<? extends Record> creator = operation.getDataRecordType() == 2
                                            ? HealthRecord.CREATOR : Record.CREATOR;
                                    data = ParcelableUtil.getDataList(responseData, creator);
                                }
                                // The service's code and message pass to the caller unchanged.
                                callOnUiThread(callback, ResultUtils.buildResult(responseData.getCode(),
                                        responseData.getMsg(), data));
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // The send failed, so the descriptor is closed here and the caller gets -122,
                    // the same code as for a missing reply.
                    VLog.e(TAG, action + ": " + e);
                    requestData.close();
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }
}
