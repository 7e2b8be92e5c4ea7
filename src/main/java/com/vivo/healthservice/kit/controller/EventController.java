/*
 * Sends app events to the health service and forwards event-listener registration to HealthKitIPC.
 * sendEvent passes checkInit and runs the IPC work through callOnBackThread. It puts a request
 * carrying the package name, plus the event turned into a bundle by EventUtils, under the
 * "sendEvent" command of requestData. The reply's code, message and nested event bundle become a
 * CallResult<EventResult> for the callback. registerCallback and unRegisterCallback are
 * synchronous on the caller's thread. They return a status code, and they call HealthKitIPC only
 * after its init succeeds.
 */
package com.vivo.healthservice.kit.controller;

import android.os.Bundle;
import android.os.RemoteException;

import com.vivo.healthservice.kit.CallResult;
import com.vivo.healthservice.kit.EventCallback;
import com.vivo.healthservice.kit.OnCallback;
import com.vivo.healthservice.kit.VLog;
import com.vivo.healthservice.kit.bean.Permission;
import com.vivo.healthservice.kit.bean.dbOperation.BaseData;
import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;
import com.vivo.healthservice.kit.bean.event.EventResult;
import com.vivo.healthservice.kit.bean.event.HeathKitEvent;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;
import com.vivo.healthservice.kit.utils.EventUtils;
import com.vivo.healthservice.kit.utils.ResultUtils;

import health.ipc.HealthIpcCallback;
import health.ipc.HealthManager;

public final class EventController extends BaseController {
    private static final String TAG = "EventController";

    public EventController(HealthKitIPC healthKitIPC) {
        super(healthKitIPC);
    }

    /**
     * Returns at once. The outcome reaches the callback later on the UI thread, with -120 when
     * there is no manager and -122 when the IPC call throws or replies with no bundle.
     */
    public final void sendEvent(final HeathKitEvent event, final OnCallback<EventResult> callback) {
        if (!checkInit(callback)) {
            return;
        }

        callOnBackThread(new Runnable() {
            @Override
            public void run() {
                final String pkgName = mContext.getPackageName();

                VLog.v(TAG, "sendEvent");

                HealthManager healthManager = mHealthKitIPC.getHealthManager();
                if (healthManager == null) {
                    VLog.e(TAG, "sendEvent,ipc error");
                    callOnUiThread(callback, ResultUtils.<EventResult>buildResult(-120));
                    return;
                }

                BaseData baseData = ResultUtils.getRequestData();
                baseData.setPkgName(pkgName);

                Bundle bundle = new Bundle();
                bundle.putParcelable("healthRequest", baseData);
                // The event travels as its own nested bundle next to the request parcelable rather
                // than inside it; EventUtils does the conversion both ways.
                bundle.putBundle("key_event_data", EventUtils.eventToBundle(event));

                try {
                    healthManager.requestData("sendEvent", bundle, new HealthIpcCallback.ResponseCallback() {
                        @Override
                        public void onComplete(Bundle bundle) throws RemoteException {
                            VLog.d(TAG, "sendEvent,bundle:" + bundle);
                            if (bundle != null) {
                                // The class loader is set before getParcelable so ResponseData
                                // from the kit can be resolved when the reply is unparcelled.
                                bundle.setClassLoader(Permission.class.getClassLoader());
                                ResponseData responseData = bundle.getParcelable("healthResponse");
                                if (responseData == null) {
                                    callOnUiThread(callback, ResultUtils.<EventResult>buildResult(-122));
                                    return;
                                }
                                // Event data comes back under a separate "healthData" key, outside
                                // ResponseData; getBundle returns null when that key is missing,
                                // and the null is passed to EventUtils unchanged.
                                Bundle hdata = bundle.getBundle("healthData");
                                EventResult eventResult = EventUtils.bundleToEventResult(hdata);

                                // Unlike the cloud-auth reply, this result keeps the service's
                                // message alongside its code and the decoded EventResult.
                                CallResult<EventResult> result = ResultUtils.buildResult(responseData.getCode(), responseData.getMsg(), eventResult);
                                result.setPackageName(pkgName);
                                VLog.d(TAG, "sendEvent,result:" + result);
                                callOnUiThread(callback, result);
                            } else {
                                callOnUiThread(callback, ResultUtils.<EventResult>buildResult(-122));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    VLog.e(TAG, "sendEvent: " + e);
                    callOnUiThread(callback, ResultUtils.<EventResult>buildResult(-122));
                }
            }
        });
    }


    /**
     * Runs on the caller's thread: returns -147 without registering when init returns false,
     * otherwise hands the callback to HealthKitIPC and returns 100.
     */
    public final int registerCallback(EventCallback callback) {
        if (!mHealthKitIPC.init()) {
            return -147;
        }

        mHealthKitIPC.registerEventCallback(callback);

        return 100;
    }

    /**
     * Same contract as registerCallback: -147 when init returns false, otherwise
     * unRegisterCallback is forwarded to HealthKitIPC and 100 is returned.
     */
    public final int unRegisterCallback() {
        if (!mHealthKitIPC.init()) {
            return -147;
        }

        mHealthKitIPC.unRegisterCallback();

        return 100;
    }
}
