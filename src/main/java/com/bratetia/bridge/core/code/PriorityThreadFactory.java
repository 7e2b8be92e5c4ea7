/*
 * Creates named threads that set their own Android process priority when they start running, with
 * THREAD_PRIORITY_DEFAULT used when no priority is given.
 */
package com.bratetia.bridge.core.code;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * @describe描述 : 一个有指定优先级的线程工厂
 */
final class PriorityThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;

    public PriorityThreadFactory(String name) {
        this.name = name;
        this.priority = Process.THREAD_PRIORITY_DEFAULT;
    }

    public PriorityThreadFactory(@NonNull String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, name, priority);
    }

    public static class PriorityThread extends Thread {
        private final int priority;

        public PriorityThread(Runnable runnable, String threadName, int priority) {
            super(runnable, threadName);
            this.priority = priority;
        }

        /**
         * Process.setThreadPriority without a thread id changes the calling thread, so the
         * priority has to be set here, on the new thread itself, and not when the thread is
         * created.
         */
        @Override
        public void run() {
            Process.setThreadPriority(priority);
            super.run();
        }
    }
}
