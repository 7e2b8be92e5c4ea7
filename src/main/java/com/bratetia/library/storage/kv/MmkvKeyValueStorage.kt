/*
 * Implements the key-value store on MMKV. init sets up MMKV and opens the instance with the
 * caller's name, and every other method forwards to that instance. Before init, writes and
 * removals do nothing. Reads return the caller's default, except getBytes, which returns null, and
 * containsKey, which returns false.
 */
package com.bratetia.library.storage.kv

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MmkvKeyValueStorage : IKeyValueStorage {

    /**
     * Set only by init; a second init replaces it with the instance for the new name.
     */
    private var mmkv: MMKV? = null

    override fun init(
        context: Context,
        name: String
    ) {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(name)
    }

    override fun put(key: String, value: String?) {
        mmkv?.encode(key, value)
    }

    override fun put(key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    override fun put(key: String, value: Long) {
        mmkv?.encode(key, value)
    }

    override fun put(key: String, value: Float) {
        mmkv?.encode(key, value)
    }

    override fun put(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    override fun put(key: String, set: Set<String>?) {
        mmkv?.encode(key, set)
    }

    override fun put(key: String, value: ByteArray?) {
        mmkv?.encode(key, value)
    }

    override fun put(key: String, value: Parcelable?) {
        mmkv?.encode(key, value)
    }

    override fun getString(key: String, default: String?): String? {
        // The elvis fallback applies when mmkv is null, before init, or when the decoded value
        // comes back null.
        return mmkv?.decodeString(key, default) ?: default
    }

    override fun getInt(key: String, default: Int): Int {
        return mmkv?.decodeInt(key, default) ?: default
    }

    override fun getLong(key: String, default: Long): Long {
        return mmkv?.decodeLong(key, default) ?: default
    }

    override fun getFloat(key: String, default: Float): Float {
        return mmkv?.decodeFloat(key, default) ?: default
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return mmkv?.decodeBool(key, default) ?: default
    }

    override fun getBytes(key: String?, defaultValueToReturn: ByteArray): ByteArray? {
        // Unlike the other getters, this has no fallback: with no MMKV instance it returns null,
        // not defaultValueToReturn.
        return mmkv?.decodeBytes(key, defaultValueToReturn)
    }

    override fun containsKey(key: String): Boolean {
        return mmkv?.containsKey(key) ?: false
    }

    override fun getStringSet(key: String, default: MutableSet<String>?): MutableSet<String>? {
        return mmkv?.decodeStringSet(key, default) ?: default
    }

    override fun <T : Parcelable> getParcelable(
        key: String?,
        clazz: Class<T>,
        defaultValue: T?
    ): T? {
        return mmkv?.decodeParcelable(key, clazz, defaultValue) ?: defaultValue
    }

    override fun clearAll() {
        mmkv?.clearAll()
    }

    override fun removeIgnore(vararg keys: String) {

        val kv = mmkv
            ?: return

        // An empty keep-list returns at once, so nothing is removed rather than everything.
        if (keys.isEmpty()) {
            return
        }

        // Each stored key that is not in keys is removed one at a time. For example, stored keys
        // a, b and c with keys = (b) leave only b.
        val allKeys = kv.allKeys() ?: return
        for (key in allKeys) {
            if (keys.contains(key)) {
                continue
            }
            kv.remove(key)
        }

    }

    override fun removeKey(key: String) {
        mmkv?.remove(key)
    }

    override fun removeKeys(vararg keys: String) {
        // Passes the vararg array directly to MMKV's batch removal.
        mmkv?.removeValuesForKeys(keys)
    }
}
