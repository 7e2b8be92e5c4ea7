/*
 * Stores key-value pairs in an Android SharedPreferences file that init opens in private mode.
 * Until init runs, every read returns the caller's default, and every write, removal or clear does
 * nothing. Each write opens an editor, stages its change, and persists it with commit or apply
 * depending on commitChanges. removeIgnore works out which stored keys to drop and passes them to
 * removeKeys, which removes them all through one editor. Parcelable and ByteArray puts throw
 * IllegalArgumentException.
 */
package com.bratetia.library.storage.kv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable

/**
 * 基于SharedPreferences的键值存储
 */
class SharedPreferencesStorage: IKeyValueStorage {
    /**
     * Null until init; the safe calls on it are what turn reads into defaults and writes into
     * no-ops before then.
     */
    private var preferences: SharedPreferences? = null
    private
    /**
     * While false, every write path ends in apply(), which updates memory at once and writes to
     * disk in the background; true would switch them to the blocking commit().
     */
    val commitChanges = false




    override fun clearAll() {
        preferences?.edit()?.clear()?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun containsKey(key: String): Boolean {
        // Returns false before init, so an uninitialised storage looks empty.
        return preferences?.contains(key) ?: false
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    override fun getBytes(key: String?, defaultValue: ByteArray): ByteArray? {
        return null
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return preferences?.getFloat(key, defaultValue) ?: defaultValue
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return preferences?.getInt(key, defaultValue) ?: defaultValue
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return preferences?.getLong(key, defaultValue) ?: defaultValue
    }

    override fun <T : Parcelable> getParcelable(key: String?, clazz: Class<T>, defaultValue: T?): T? {
        return null
    }

    override fun getString(key: String, defaultValue: String?): String? {
        return preferences?.getString(key, defaultValue) ?: defaultValue
    }

    override fun getStringSet(key: String, defaultValue: MutableSet<String>?): MutableSet<String>? {
        return preferences?.getStringSet(key, defaultValue) ?: defaultValue
    }

    override fun init(context: Context, fileName: String) {
        // Calling init again replaces the instance, so later calls use the new file.
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    override fun put(key: String, value: Float) {
        preferences?.edit()?.putFloat(key, value)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun put(key: String, value: Int) {
        preferences?.edit()?.putInt(key, value)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun put(key: String, value: Long) {
        preferences?.edit()?.putLong(key, value)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun put(key: String, value: Parcelable?) {
        // Throws whether or not init has run, and also for a null value.
        throw IllegalArgumentException("unsupported Parcelable")
    }

    override fun put(key: String, value: String?) {
        preferences?.edit()?.putString(key, value)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun put(key: String, value: Set<String>?) {
        preferences?.edit()?.putStringSet(key, value)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun put(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun put(key: String, value: ByteArray?) {
        throw IllegalArgumentException("unsupported ByteArray")
    }

    /**
     * The keys given are the ones to keep. With no keys, everything is cleared. For example, with
     * a, b and c stored, removeIgnore("b") removes a and c.
     */
    override fun removeIgnore(vararg keys: String) {
        if (keys.isEmpty()) {
            clearAll()
            return
        }

        // Works on the snapshot map that all returns, so collecting names here and removing them
        // through a separate editor is allowed.
        preferences?.all?.entries?.iterator()?.apply {
            val notDeclaredKeys = ArrayList<String>()
            for (entry in this) {
                if (!keys.contains(entry.key)) {
                    notDeclaredKeys.add(entry.key)
                }
            }

            // If every stored key is kept, the list is empty and removeKeys returns without
            // writing.
            removeKeys(*notDeclaredKeys.toTypedArray())
        }
    }

    override fun removeKey(key: String) {
        preferences?.edit()?.remove(key)?.also {
            if (commitChanges) {
                it.commit()
            } else {
                it.apply()
            }
        }
    }

    override fun removeKeys(vararg keys: String) {
        // An empty call removes nothing here, unlike removeIgnore, where no keys means clear all.
        if (keys.isEmpty()) {
            return
        }

        // All removals are staged on one editor so they persist together with a single commit or
        // apply.
        preferences?.edit()?.let {edt->
            for (key in keys) {
                edt.remove(key)
            }

            if (commitChanges) {
                edt.commit()
            } else {
                edt.apply()
            }
        }
    }
}
