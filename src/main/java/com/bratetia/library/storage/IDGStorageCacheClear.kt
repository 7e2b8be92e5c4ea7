/*
 * Declares a single operation that clears a cache.
 */
package com.bratetia.library.storage

interface IDGStorageCacheClear {
    /**
     * Clear cache
     */
    fun clearCache()
}
