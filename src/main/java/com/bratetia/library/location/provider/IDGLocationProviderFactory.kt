/*
 * Declares how callers obtain an IDGLocationProvider by a string key, defaulting to the system
 * provider.
 */
package com.bratetia.library.location.provider

interface IDGLocationProviderFactory {

    fun create(@ProviderType provider: String = SYSTEM): IDGLocationProvider

    companion object {
        const val SYSTEM = "system"
        const val TENCENT = "tencent"

        /**
         * Kept only in source, so this marker is not present at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ProviderType
    }
}
