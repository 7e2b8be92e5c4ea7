/*
 * Queues Runnables in FIFO order and hands them one at a time to a ThreadPoolExecutor. By default
 * this is a single-thread pool with an unbounded queue and a rejection handler that does not
 * throw. The shared tasks deque and active field are guarded by the instance lock.
 */
package com.bratetia.bridge.core.code;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A class that can execute tasks one-by-one in a FIFO queue.
 */
public class SerialExecutor {
    private ThreadPoolExecutor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor() {
        this.executor = createDefaultExecutor();
    }

    public SerialExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /**
     * One core thread with an unbounded LinkedBlockingQueue, so tasks run one after another on a
     * thread named "serial".
     */
    private static synchronized ThreadPoolExecutor createDefaultExecutor() {
        return new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory("serial", Process.THREAD_PRIORITY_DEFAULT),
                new ConfigurableRejectionHandler(false));
    }

    /**
     * Starts the queue only if no task is active; otherwise the command waits in tasks.
     */
    public synchronized void execute(@NonNull final Runnable command) {
        tasks.offerLast(command);
        if (active == null) {
            scheduleNext();
        }
    }

    /**
     * The queue moves forward only through this method. active stays set after a task is handed
     * off, so later execute calls just enqueue until scheduleNext is called again. Once the queue
     * is empty, active becomes null and the next execute starts at once.
     */
    public synchronized void scheduleNext() {
        if ((active = tasks.pollFirst()) != null) {
            if (executor == null) {
                executor = createDefaultExecutor();
            }
            executor.execute(active);
        }
    }

}
