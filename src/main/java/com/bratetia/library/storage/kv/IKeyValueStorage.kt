/*
 * Declares a named key-value store with typed put overloads, getters that take a fallback value,
 * key checks and removal. Factory gives callers a way to create a store. init, with a context and
 * a store name, must be called before the store is used.
 */
package com.bratetia.library.storage.kv

import android.content.Context
import android.os.Parcelable

interface IKeyValueStorage {

    fun interface Factory {
        fun create(): IKeyValueStorage
    }

    fun init(
        context: Context,
        name: String
    )

    fun put(key: String, value: String?)

    fun put(key: String, value: Int)

    fun put(key: String, value: Long)

    fun put(key: String, value: Float)

    fun put(key: String, value: Boolean)

    fun put(key: String, set: Set<String>?)

    fun put(key: String, value: ByteArray?)

    fun put(key: String, value: Parcelable?)

    fun getString(key: String, default: String? = null): String?

    fun getInt(key: String, default: Int = 0): Int

    fun getLong(key: String, default: Long = 0L): Long

    fun getFloat(key: String, default: Float): Float

    fun getBoolean(key: String, default: Boolean): Boolean

    fun getBytes(key: String?, defaultValueToReturn: ByteArray): ByteArray?

    fun containsKey(key: String): Boolean

    fun getStringSet(key: String, default: MutableSet<String>?): MutableSet<String>?

    fun <T : Parcelable> getParcelable(key: String?, clazz: Class<T>, defaultValue: T?): T?

    fun clearAll()

    /**
     * Removes every stored key not listed in keys. In MmkvKeyValueStorage, an empty list removes
     * nothing.
     */
    fun removeIgnore(vararg keys: String)

    fun removeKey(key: String)

    fun removeKeys(vararg keys: String)

}
