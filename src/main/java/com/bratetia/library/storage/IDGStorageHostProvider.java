package com.bratetia.library.storage;

import i.d_2;

import no.e_2;

/**
 * Callers must be ready for InterruptedException, since getting the host may block.
 */
public interface IDGStorageHostProvider {
    /**
     * 获取存储所需的 host
     *
     * @return host
     */
    @d_2
    @e_2
    String getStorageHost() throws InterruptedException;
}
