/*
 * Process-wide entry point that builds one HealthKitIPC and passes it to every controller it
 * creates, so all the controllers share that IPC object. Callers get the singleton through
 * getInstance and then reach each controller through its getter. The user info calls go straight
 * to the permission controller. The scenes check uses the IPC directly, and the support check asks
 * the package manager.
 */
package com.vivo.healthservice.kit;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.healthservice.kit.bean.data.UserInfo;
import com.vivo.healthservice.kit.cloud.CloudAuthProxy;
import com.vivo.healthservice.kit.cloud.ICloudAuth;
import com.vivo.healthservice.kit.controller.CloudAuthController;
import com.vivo.healthservice.kit.controller.EventController;
import com.vivo.healthservice.kit.controller.HealthRecordController;
import com.vivo.healthservice.kit.controller.PermissionController;
import com.vivo.healthservice.kit.controller.RealTimeDeviceController;
import com.vivo.healthservice.kit.controller.RecordController;
import com.vivo.healthservice.kit.controller.SummaryDataController;
import com.vivo.healthservice.kit.controller.WorkoutRecordController;
import com.vivo.healthservice.kit.ipc.HealthKitIPC;

import health.ipc.HealthManager;

public final class HealthKitManager {
    private static final String TAG = "HealthKitManager";


    /**
     * Marked volatile so that the unlocked read in getInstance sees a fully built instance when
     * another thread created it.
     */
    private volatile static HealthKitManager INSTANCE;
    private Context mContext;
    private HealthKitIPC mHealthKitIPC;

    private PermissionController mPermissionController;
    private RecordController mRecordController;
    private WorkoutRecordController mWorkoutRecordController;
    private HealthRecordController mHealthRecordController;
    private ICloudAuth mCloudAuthorizer;
    private RealTimeDeviceController mRealTimeDeviceController;
    private SummaryDataController mSummaryDataController;
    private EventController mEventController;

    /**
     * Private, so getInstance is the only way to create the manager; each controller below gets
     * the same mHealthKitIPC.
     */
    private HealthKitManager(Context context) {
        this.mContext = context;

        this.mHealthKitIPC = new HealthKitIPC(mContext);

        this.mPermissionController = new PermissionController(mHealthKitIPC);
        this.mRecordController = new RecordController(mHealthKitIPC);
        this.mWorkoutRecordController = new WorkoutRecordController(mHealthKitIPC);
        this.mHealthRecordController = new HealthRecordController(mHealthKitIPC);
        // Only the cloud authorizer gets a Context, and it gets the application context; its
        // controller is wrapped in CloudAuthProxy and exposed only as ICloudAuth.
        this.mCloudAuthorizer = new CloudAuthProxy(mContext.getApplicationContext(), new CloudAuthController(mHealthKitIPC));
        this.mRealTimeDeviceController = new RealTimeDeviceController(mHealthKitIPC);
        this.mSummaryDataController = new SummaryDataController(mHealthKitIPC);
        this.mEventController = new EventController(mHealthKitIPC);
    }

    /**
     * Only the first call builds the manager, from the application context of the Context it is
     * given; later calls ignore their argument. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public final static HealthKitManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (HealthKitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HealthKitManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Describe the scenes data function status
     *
     * @return 1 if enabled, 0 if off, -122 on a remote error, -147 if the IPC could not be initialized
     */
    public final int isScenesDataAvailable() {
        // init runs on every call; if it returns false the method answers -147 without touching
        // the service.
        if (mHealthKitIPC.init()) {
            HealthManager service = mHealthKitIPC.getHealthManager();
            try {
                // A RemoteException from isActive is logged and returned as -122 instead of being
                // thrown.
                return service.isActive() ? 1 : 0;
            } catch (RemoteException e) {
                VLog.e(TAG, "getStepDataAvailable: " + e);
                return -122;
            }
        } else {
            return -147;
        }
    }

    /**
     * 判断当前手机是否支持HealthKit
     * 判断"com.vivo.healthservice"的签名是否和系统（"android"）的签名一致；
     * 一致可以使用HealthKit；否则不支持使用HealthKit
     *
     * @return true，支持；false，不支持
     */
    public final boolean isSupportHealthKit() {
        // A result of 0 is PackageManager.SIGNATURE_MATCH; a mismatch or a missing package gives a
        // non-zero value, and so false.
        int checkR = mContext.getPackageManager().checkSignatures("com.vivo.healthservice", "android");
        return checkR == 0;
    }

    /**
     * 添加连接监听
     * @param listener  远端服务连接状态监听器
     */
    public final void addConnectListener(IConnectListener listener) {
        mHealthKitIPC.addListener(listener);
    }

    public final ICloudAuth getAuthorizer() {
        return mCloudAuthorizer;
    }

    public final EventController getEventController(){
        return this.mEventController;
    }

    public final HealthRecordController getHealthRecordController() {
        return mHealthRecordController;
    }

    public final PermissionController getPermissionController() {
        return mPermissionController;
    }

    public final RealTimeDeviceController getRealTimeDeviceController() {
        return mRealTimeDeviceController;
    }

    public final RecordController getRecordController() {
        return mRecordController;
    }

    public final SummaryDataController getSummaryDataController(){
        return this.mSummaryDataController;
    }

    /**
     * Both user info calls delegate to the permission controller and deliver the answer through
     * the callback, not as a return value.
     */
    public final void getUserInfo(OnCallback<UserInfo> callback) {
        mPermissionController.getUserInfo(callback);
    }

    public final WorkoutRecordController getWorkoutRecordController(){
        return this.mWorkoutRecordController;
    }

    public final void setUserInfo(UserInfo userInfo, OnCallback<Void> callback) {
        mPermissionController.setUserInfo(userInfo, callback);
    }

}
