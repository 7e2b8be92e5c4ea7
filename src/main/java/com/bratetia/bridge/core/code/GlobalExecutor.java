/*
 * Shared executor that hands every task to a lazily created thread pool with no core threads and a
 * hand-off queue. Each submission either reuses an idle thread or starts a new one, and idle
 * threads exit after 60 seconds.
 */
package com.bratetia.bridge.core.code;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GlobalExecutor implements Executor {

    private static final int KEEP_ALIVE_SECONDS = 60;

    /**
     * Marked volatile so that the double-checked creation in execute publishes a fully built pool
     * to other threads.
     */
    private volatile ThreadPoolExecutor executor;

    public static GlobalExecutor getInstance() {
        return SingletonHolder.getInstance();
    }

    private synchronized static ThreadPoolExecutor createExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new PriorityThreadFactory("global"),
                new ConfigurableRejectionHandler(true));

        return executor;
    }

    @Override
    public final void execute(Runnable command) {
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    this.executor = createExecutor();
                }
            }
        }
        this.executor.execute(command);
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM performs once.
     */
    public static class SingletonHolder {

        private final static GlobalExecutor INSTANCE = new GlobalExecutor();

        private SingletonHolder() {
        }

        public static GlobalExecutor getInstance() {
            return INSTANCE;
        }
    }
}
