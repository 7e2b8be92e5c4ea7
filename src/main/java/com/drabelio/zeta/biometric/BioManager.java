/*
 * A process-wide holder for the biometric manager. getInstance lazily creates the concrete
 * implementation with double-checked locking on a volatile field and reports each creation. reset
 * clears the instance, the session id and the cancel-reason state, so the next getInstance builds
 * a fresh object.
 */
package com.drabelio.zeta.biometric;

import android.content.Context;

import com.drabelio.zeta.android.ScanCancelReason;
import com.drabelio.zeta.android.ExceptionReporter;
import com.drabelio.zeta.android.BioManagerImpl;

public abstract class BioManager {
    public static String sessionId = "";
    public static final String logTag = "Bio";

    public Context appContext;
    // 单例
    public static volatile BioManager instance = null;

    public static void reset() {
        instance = null;
        sessionId = "";
        ScanCancelReason.clear();
    }

    public static BioManager getInstance() {
        if (instance == null) {
            synchronized (BioManager.class) {
                if (instance == null) {
                    instance = new BioManagerImpl();
                    ExceptionReporter.report(logTag, "generate new bioBurrentInstance: " + instance);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context, not the one passed in, so no shorter-lived context is
     * retained. getAppContext returns null until this has run.
     */
    public void init(Context appContext) {
        // App上下文
        this.appContext = appContext.getApplicationContext();
    }

    public abstract void prepare();

    public Context getAppContext() {
        return appContext;
    }

    public abstract <T extends BioComponent> T getComponent(Class<T> component);
}
