/*
 * Declares a source of the host string for storage; it may block, be interrupted, or return null.
 */
package com.bratetia.library.storage;

import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.Nullable;

public interface IDGStorageHostProvider {
    /**
     * 获取存储所需的 host
     *
     * @return host
     */
    @WorkerThread
    @Nullable
    String getStorageHost() throws InterruptedException;
}
