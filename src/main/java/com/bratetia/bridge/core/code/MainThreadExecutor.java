/*
 * Runs Runnables on Android's main thread by posting them to a Handler bound to the main Looper,
 * with an optional delay. A shared instance comes from a lazily loaded holder class, but the
 * public constructor also allows separate instances.
 */
package com.bratetia.bridge.core.code;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    /**
     * The nested holder class is loaded only on first access, so the shared instance is created
     * then.
     */
    public static class SingletonHolder {
        private static final MainThreadExecutor instance = new MainThreadExecutor();

        private SingletonHolder() {
        }

        public static MainThreadExecutor getInstance() {
            return instance;
        }
    }

    public static MainThreadExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    private final Handler handler;

    public MainThreadExecutor() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * delay is in milliseconds, as Handler.postDelayed expects.
     */
    public final void executeDelayed(long delay, Runnable command) {
        handler.postDelayed(command, delay);
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
