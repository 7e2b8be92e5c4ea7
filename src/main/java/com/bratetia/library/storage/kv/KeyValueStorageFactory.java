/*
 * Chooses the key-value storage backend at runtime, using MMKV only when its class can be loaded.
 */
package com.bratetia.library.storage.kv;

import androidx.annotation.NonNull;

public final class KeyValueStorageFactory implements IKeyValueStorage.Factory {
    @NonNull
    @Override
    public IKeyValueStorage create() {
        try {
            Class.forName("com.tencent.mmkv.MMKV");
            // Any exception thrown while constructing the MMKV store also falls back to
            // SharedPreferences.
            return new MmkvKeyValueStorage();
        } catch (Exception e) {
            // 如果 Class.forName 抛出异常，说明 com.tencent.mmkv.MMKV 类不存在
            return new SharedPreferencesStorage();
        }
    }
}
