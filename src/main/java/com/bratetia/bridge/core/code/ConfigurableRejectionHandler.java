/*
 * Handles tasks that a ThreadPoolExecutor refuses: depending on the flag given at construction, it
 * either throws RejectedExecutionException naming the task and executor, or simply returns.
 */
package com.bratetia.bridge.core.code;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * @describe描述 : 任务被拒绝之后的操作
 */
final class ConfigurableRejectionHandler implements RejectedExecutionHandler {

    private final boolean throwOnReject;

    public ConfigurableRejectionHandler(boolean throwOnReject) {
        this.throwOnReject = throwOnReject;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        String message = "Task " + r.toString() + " rejected from " + executor.toString();
        // When the flag is false the method returns without running r, so the rejected task is
        // dropped.
        if (throwOnReject) {
            throw new RejectedExecutionException(message);
        }
    }
}
