/*
 * Exposes eight asynchronous operations that publish, query, register, send and withdraw real-time
 * device and statistic data through the health service's DataManager. Every public method follows
 * the same path. checkInit gates the call and the body runs through callOnBackThread. The
 * DataManager and the argument are checked, then a RequestData is filled with the caller's package
 * name, an action string and a payload. It is sent under the key healthRequest with that same
 * action string. The reply Bundle carries a ResponseData under healthResponse, whose code, and for
 * some calls a decoded payload, is wrapped in a CallResult and passed to callOnUiThread. A
 * RemoteException, a null reply Bundle or a missing ResponseData all become result -122.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.data.RealTimeDevice;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.bean.dbOperation.RequestData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.bean.dbOperation.WorkoutInsert;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.ParcelableUtil;
import com.vivo.healthservice.kit.utils.PermissionUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import health.ipc.DataManager;
import health.ipc.HealthIpcCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on mHealthKitIPC and mContext inherited from BaseController; no state of its own beyond
 * TAG, so concurrent calls share nothing here except those inherited fields.
 */
public final class RealTimeDeviceController extends BaseController {
    private static final String TAG = "RealTimeDeviceController";
    public RealTimeDeviceController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }

    /**
     * Publishes a device to the service and reports only a status code, so the callback's type
     * argument is Void and no payload is decoded from the reply.
     */
    public final void publishRealTimeDevice(RealTimeDevice device, OnCallback<Void> callback) {
        // When checkInit returns false the method returns at once and nothing is queued or sent;
        // the same gate opens every public method in this class.
        if (!checkInit(callback)) {
            return;
        }
        // Everything after the init check, including the DataManager lookup and the IPC send, runs
        // inside this Runnable rather than on the caller's thread of execution.
        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                // The DataManager is fetched anew on each call rather than cached, so a connection
                // that drops between calls is seen here and reported as -121.
                final DataManager dataManager = mHealthKitIPC.getDataManager();
                if (dataManager == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-121));
                    return;
                }
                // The DataManager check comes first, so a null device with no DataManager yields
                // -121, not -142; -142 is reported only when the manager exists and the device is
                // null.
                if (device == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                // The request Bundle's class loader is set to the kit's loader, the one that
                // loaded WorkoutInsert, so the kit's Parcelable classes can be resolved from it.
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                // This writes the package name into the caller's own RealTimeDevice object, so the
                // caller sees pkgName changed after the call returns.
                device.setPkgName(mContext.getPackageName());
                // The action stored in the request and the first argument to sendData are the same
                // literal; the two are kept identical in every method here.
                requestData.setAction("publishRealTimeDevice");
                requestData.setMemoryData(device);
                // The service reads the request from the key healthRequest and answers under
                // healthResponse; both keys must stay in step with the service side.
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("publishRealTimeDevice", bundle, new HealthIpcCallback.ResponseCallback() {
                        // Invoked with the service's reply Bundle; all three outcomes (null
                        // Bundle, missing ResponseData, valid ResponseData) end in exactly one
                        // callback delivery.
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                // Without setting the class loader before getParcelable,
                                // unparceling ResponseData could fail to find the kit's class;
                                // Permission shares the kit's loader, which is why it is used
                                // here.
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                // A Bundle without a healthResponse entry is treated the same as a
                                // null Bundle and reported as -122.
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                // Only the service's status code is carried over; any message or
                                // data in the ResponseData is dropped for this call.
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode());
                                // callResult is built before posting so the Runnable captures a
                                // final, already-computed value instead of touching responseData
                                // later.
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The callback may be null, in which case the result is
                                        // built and posted but nobody is notified.
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    // Only sendData can throw RemoteException here; the error is logged with the
                    // action name and reported as -122, and no reply callback will run for this
                    // request.
                    VLog.e(TAG, "publishRealTimeDevice: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Returns the list of devices the service knows for one DataType; the callback receives that
     * list as the CallResult payload together with the service's code and message.
     */
    public final void queryRealTimeDevices(DataType dataType, OnCallback<List<RealTimeDevice>> callback) {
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
                // A null dataType is rejected with -142 before any permission or request is built,
                // which also keeps the dataType.getName() call below from running on null.
                if (dataType == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                // Attaches read permission for the data type's name; the cast requires
                // buildReadPermission to return an ArrayList at runtime, otherwise a
                // ClassCastException is thrown.
                requestData.setPermissions((ArrayList<Permission>) PermissionUtils.buildReadPermission(dataType.getName()));
                requestData.setAction("queryRealTimeDevices");
                // The DataType itself is the payload, unlike publish, which sends a
                // RealTimeDevice.
                requestData.setMemoryData(dataType);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("queryRealTimeDevices", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                // Decodes the reply's data as a list of RealTimeDevice using its
                                // CREATOR; how an absent list is represented is decided by
                                // ParcelableUtil.getDataList.
                                ArrayList<RealTimeDevice> data = ParcelableUtil.getDataList(responseData, RealTimeDevice.CREATOR);
                                // This is the only method here that forwards the service's message
                                // along with the code and the data.
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode(),
                                        responseData.getMsg(), data);
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "queryRealTimeDevices: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Registers interest in one device's real-time data; the reply's payload is decoded as a
     * single Record and delivered with the status code.
     */
    public final void registerRealTimeData(RealTimeDevice realTimeDevice, OnCallback<Record> callback) {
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
                if (realTimeDevice == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                // Read permission comes from the device's data type name, so a device without one
                // produces whatever buildReadPermission returns for that name.
                requestData.setPermissions((ArrayList<Permission>)
                        PermissionUtils.buildReadPermission(realTimeDevice.getDataTypeName()));
                requestData.setAction("registerRealTimeData");
                // The whole RealTimeDevice is sent, unlike registerStatisticData, which sends a
                // device built only from a data type name.
                requestData.setMemoryData(realTimeDevice);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("registerRealTimeData", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                // The reply is decoded as one Record through Record.CREATOR; the
                                // message field of ResponseData is not forwarded.
                                Record data = ParcelableUtil.getData(responseData, Record.CREATOR);
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode(),
                                        data);
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "registerRealTimeData: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Registers for statistic data of one DataType by wrapping the type in a RealTimeDevice, so
     * the service receives the same payload shape as registerRealTimeData.
     */
    public final void registerStatisticData(DataType dataType, OnCallback<Record> callback) {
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
                if (dataType == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                requestData.setPermissions((ArrayList<Permission>)
                        PermissionUtils.buildReadPermission(dataType.getName()));
                requestData.setAction("registerStatisticData");
                // For a DataType whose name is N, the payload is a RealTimeDevice with data type
                // name N and nothing else set, and the read permission above is built from the
                // same N.
                requestData.setMemoryData(new RealTimeDevice.Builder()
                        .setDataTypeName(dataType.getName())
                        .build());
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("registerStatisticData", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                // Decoded the same way as registerRealTimeData, so both
                                // registration calls give the callback a single Record.
                                Record data = ParcelableUtil.getData(responseData, Record.CREATOR);
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode(),
                                        data);
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "registerStatisticData: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Pushes one Record to the service and reports only the status code back.
     */
    public final void sendRealTimeData(Record record, OnCallback<Void> callback) {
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
                if (record == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                // The read permission is derived from the record's own data type name, so each
                // record sent is checked against its own type.
                requestData.setPermissions((ArrayList<Permission>)
                        PermissionUtils.buildReadPermission(record.getDataTypeName()));
                requestData.setAction("sendRealTimeData");
                // The Record is the payload; its package name is not set here, unlike the device
                // in publish and unPublish.
                requestData.setMemoryData(record);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("sendRealTimeData", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                // Only the code is forwarded, matching the Void callback type.
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode());
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "sendRealTimeData: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Withdraws a device published earlier; it builds its request the same way as
     * publishRealTimeDevice, differing only in the action string.
     */
    public final void unPublishRealTimeDevice(RealTimeDevice device, OnCallback<Void> callback) {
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
                if (device == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                // As in publish, the caller's device is stamped with this app's package name
                // before it is sent.
                device.setPkgName(mContext.getPackageName());
                requestData.setAction("unPublishRealTimeDevice");
                requestData.setMemoryData(device);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("unPublishRealTimeDevice", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode());
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "unPublishRealTimeDevice: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Cancels a registration made with registerRealTimeData for the given device and reports only
     * the status code.
     */
    public final void unregisterRealTimeData(RealTimeDevice realTimeDevice, OnCallback<Void> callback) {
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
                if (realTimeDevice == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                // No permissions are attached to this request, unlike registerRealTimeData; only
                // the package name, action and device are sent.
                requestData.setPkgName(mContext.getPackageName());
                requestData.setAction("unregisterRealTimeData");
                requestData.setMemoryData(realTimeDevice);
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("unregisterRealTimeData", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                // Any Record data in the reply is ignored; the callback gets the
                                // code alone.
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode());
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "unregisterRealTimeData: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }

    /**
     * Cancels a statistic registration; the payload is rebuilt from the DataType name in the same
     * way as in registerStatisticData.
     */
    public final void unregisterStatisticData(DataType dataType, OnCallback<Void> callback) {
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
                // The null check must run before dataType.getName() below, which would otherwise
                // throw inside the background Runnable.
                if (dataType == null) {
                    callOnUiThread(callback, ResultUtils.buildResult(-142));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.setClassLoader(WorkoutInsert.class.getClassLoader());
                RequestData requestData = ResultUtils.getRequestData();
                requestData.setPkgName(mContext.getPackageName());
                requestData.setAction("unregisterStatisticData");
                // For a DataType named N this sends a RealTimeDevice carrying only data type name
                // N, the same payload registerStatisticData sent for N.
                requestData.setMemoryData(new RealTimeDevice.Builder()
                        .setDataTypeName(dataType.getName())
                        .build());
                bundle.putParcelable("healthRequest", requestData);
                try {
                    dataManager.sendData("unregisterStatisticData", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            if (bundle != null) {
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                final ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                                    return;
                                }
                                final CallResult callResult = ResultUtils.buildResult(responseData.getCode());
                                callOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onCallResult(callResult);
                                        }
                                    }
                                });
                            } else {
                                callOnUiThread(callback, ResultUtils.buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "unregisterStatisticData: " + e);
                    callOnUiThread(callback, ResultUtils.buildResult(-122));
                }
            }
        });
    }
}
