/*
 * A fixed-size thread pool whose threads are named by NamedThreadFactory and run at a chosen
 * priority. Its TaskQueue is bound back to the executor, so that offer() can look at the pool size
 * and refuse a task when the queue is full but the pool could still grow. pendingCount tracks
 * tasks that were submitted but have not finished: execute() raises it, and afterExecute() lowers
 * it, as do throwables other than a rejection.
 */
package com.bratetia.library.offline.impl;

import com.bratetia.library.offline.utils.OfflineLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class OfflineExecutor extends ThreadPoolExecutor {
    private static final String TAG = OfflineExecutor.class.getSimpleName();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors(); // CPU核数
    private final TaskQueue taskQueue;
    private final AtomicInteger pendingCount = new AtomicInteger();

    private OfflineExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            TaskQueue workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        // Binding happens after the super constructor, because the queue needs this instance;
        // until then, offer() treats a null executor as "always accept".
        TaskQueue.bindExecutor(workQueue, this);
        taskQueue = workQueue;
    }

    public static ExecutorService createExecutor(int threadPriority) {
        // Example: with 4 processors, core and maximum are both 9. Core threads do not time out
        // here, so since core equals max, the 30 s keep-alive never retires a thread.
        int corePoolSize = CPU_COUNT * 2 + 1;
        int maximumPoolSize = corePoolSize;
        long keepAliveTime = 1000L * 30;
        return new OfflineExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.MILLISECONDS,
                new TaskQueue(),
                new NamedThreadFactory("io", threadPriority));
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        // Runs once for each task that ran, pairing with the increment in execute().
        pendingCount.decrementAndGet();
        super.afterExecute(r, t);
    }

    @Override
    public void execute(Runnable runnable) {
        // After shutdown, tasks go to the rejection handler and are never counted.
        if (!this.isShutdown()) {
            // The count is raised before handing the task over, so a task that finishes quickly
            // cannot decrement first.
            pendingCount.incrementAndGet();

            try {
                super.execute(runnable);
            } catch (RejectedExecutionException e) {
                OfflineLog.error(TAG, "This will not happen!");
                // On rejection the task goes straight into the queue and stays counted; capacity
                // is Integer.MAX_VALUE and never changes, so this offer accepts.
                taskQueue.offer(runnable);
            } catch (Throwable t) {
                // Any other throwable, such as the NullPointerException ThreadPoolExecutor throws
                // for a null task, undoes the increment before propagating.
                pendingCount.decrementAndGet();
                throw t;
            }

        } else {
            // After shutdown, tasks go to the rejection handler and are never counted.
            getRejectedExecutionHandler().rejectedExecution(runnable, this);
        }
    }

    /**
     * The factory extends AtomicLong so that it can serve as its own per-factory thread counter,
     * while poolNumber is shared by all factories. Example: the first factory of type "io" names
     * its threads "io-pool-1-thread-0", "io-pool-1-thread-1", and so on.
     */
    public static final class NamedThreadFactory
            extends AtomicLong
            implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final String namePrefix;
        private final boolean daemon;
        private final int priority;

        public NamedThreadFactory(String threadType, int priority) {
            this(threadType, priority, false);
        }

        public NamedThreadFactory(String threadType, int priority, boolean daemon) {
            namePrefix = threadType + "-pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
            this.priority = priority;
            this.daemon = daemon;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            String name = namePrefix + getAndIncrement();
            Thread ret = new Thread(runnable, name) {
                @Override
                public void run() {
                    // A throwable escaping the worker is logged here and the thread ends normally,
                    // so the handler set below sees only what this wrapper does not catch.
                    try {
                        super.run();
                    } catch (Throwable throwable) {
                        OfflineLog.error(TAG, "Request threw uncaught throwable", throwable);
                    }
                }
            };
            ret.setDaemon(daemon);
            ret.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    OfflineLog.error(TAG, e);
                }
            });
            // The value is passed through unchanged; Thread.setPriority throws
            // IllegalArgumentException for values outside 1..10.
            int newPriority = priority;
            // Define the priority of some threads; max = 10, min = 1, default = 5
            ret.setPriority(newPriority);
            return ret;
        }
    }

    public static final class TaskQueue extends LinkedBlockingQueue<Runnable> {
        /**
         * Set through {@link #bindExecutor(TaskQueue, OfflineExecutor)}.
         */
        private volatile OfflineExecutor executor;
        private int capacity = Integer.MAX_VALUE;

        public static OfflineExecutor bindExecutor(TaskQueue t, OfflineExecutor e) {
            return t.executor = e;
        }

        @Override
        public boolean offer(Runnable runnable) {
            // Example: with 9 of 9 threads running, the task is queued. Because capacity is
            // Integer.MAX_VALUE, size() stays below it in practice, so the refusing branch only
            // matters once the queue reaches capacity.
            return capacity > this.size() || executor == null || executor.getPoolSize() >= executor.getMaximumPoolSize()
                    ? super.offer(runnable) : false; // Refuse when the queue is full and the pool can still grow, so that a new thread is started
        }

    }
}
