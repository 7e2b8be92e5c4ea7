/*
 * Process-wide storage entry point. initialize must run before anything else: it builds two
 * key-value stores from the configured factory and a Room database whose three DAOs back the
 * scoped storage. Every getter reads lateinit fields, so calling one before initialize throws
 * UninitializedPropertyAccessException.
 */
package com.bratetia.library.storage

import android.app.Application
import androidx.room.Room
import com.bratetia.library.storage.kv.IKeyValueStorage
import com.bratetia.library.storage.room.GlobalDataStore
import com.bratetia.library.storage.room.StorageDataBase
import com.bratetia.library.storage.room.UserLocalDataStore
import com.bratetia.library.storage.room.UserSessionDataStore
import com.bratetia.library.storage.scope.DefScopeStorage
import com.bratetia.library.storage.scope.IScopeStorage

/**
 * 存储入口: 键值存储, App Group 键值存储, 以及按作用域划分的数据库存储
 */
object DGStorage {

    /**
     * Readable from outside but set only by initialize.
     */
    lateinit var kvStorage: IKeyValueStorage
        private set

    private lateinit var appGroupStorage: IKeyValueStorage

    private lateinit var scopeStorage: IScopeStorage

    fun initialize(app: Application, config: StorageConfig) {
        // The factory is called twice, giving separate instances, and each is initialised with its
        // own file name from the config.
        kvStorage = config.kvStorageFactory.create().apply { init(app, config.kvStorageName) }
        appGroupStorage = config.kvStorageFactory.create().apply { init(app, config.appGroupStorageName) }
        // Room opens the database file named by the config, and all three DAOs come from this one
        // instance.
        val dataBase = Room.databaseBuilder(app, StorageDataBase::class.java, config.dataBaseName).build()
        scopeStorage = DefScopeStorage(
            GlobalDataStore(dataBase.globalDataDao()),
            UserLocalDataStore(dataBase.userLocalDataDao()),
            UserSessionDataStore(dataBase.userSessionDataDao())
        )
    }

    /**
     * Calling initialize again replaces these instances with new ones.
     */
    fun getScopeStorage(): IScopeStorage = scopeStorage

    fun getAppAppGroupStorage(): IKeyValueStorage = appGroupStorage
}
