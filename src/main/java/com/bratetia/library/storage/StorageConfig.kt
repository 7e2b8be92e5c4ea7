/*
 * Storage configuration: the key-value factory, the two key-value file names and the database
 * name.
 */
package com.bratetia.library.storage

import android.content.Context
import com.bratetia.library.storage.kv.IKeyValueStorage
import com.bratetia.library.storage.kv.KeyValueStorageFactory

/**
 * 存储配置: 键值存储的实现与文件名, 以及数据库名
 */
class StorageConfig private constructor(
    val kvStorageFactory: IKeyValueStorage.Factory,
    val kvStorageName: String,
    val appGroupStorageName: String,
    val dataBaseName: String
) {

    class Builder(context: Context) {
        private val packageName = context.packageName

        /**
         * The app-group name is derived from the package. For example, package com.example.app
         * gives com.example.app_app_group, while the other names are fixed.
         */
        fun build() = StorageConfig(
            KeyValueStorageFactory(),
            "dg_share_data_file",
            "${packageName}_app_group",
            "bratetia_storage.db"
        )
    }
}
