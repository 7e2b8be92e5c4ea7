// Stand-in for the vivo Health Kit's IPC binding (the kit's connection to the vivo health app's
// service, com.vivo.healthservice): that app is not on this device, so the connection never comes
// up (init answers false, no HealthManager or DataManager) and no event reaches the callback.
package com.vivo.healthservice.kit.ipc;

import android.content.Context;

import com.vivo.healthservice.kit.EventCallback;
import com.vivo.healthservice.kit.IConnectListener;

import health.ipc.DataManager;
import health.ipc.HealthManager;

import java.util.ArrayList;
import java.util.List;

public final class HealthKitIPC {
    private final Context mContext;
    private final List<IConnectListener> mListeners = new ArrayList<>();
    private EventCallback mEventCallback;

    public HealthKitIPC(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Connects to the health service: there is none here. */
    public boolean init() {
        return false;
    }

    public HealthManager getHealthManager() {
        return null;
    }

    public DataManager getDataManager() {
        return null;
    }

    public void addListener(IConnectListener listener) {
        mListeners.add(listener);
    }

    public void registerEventCallback(EventCallback callback) {
        mEventCallback = callback;
    }

    public void unRegisterCallback() {
        mEventCallback = null;
    }
}
