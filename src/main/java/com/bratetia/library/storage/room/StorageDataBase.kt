/*
 * Room database over the three cache tables, at schema version 1 with no exported schema, with
 * three DAO accessors.
 */
package com.bratetia.library.storage.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [UserLocalDataEntity::class, UserSessionDataEntity::class, GlobalDataEntity::class],
    version = 1,
    exportSchema = false
)
abstract class StorageDataBase : RoomDatabase() {
    abstract fun globalDataDao(): GlobalDataDao

    abstract fun userLocalDataDao(): UserLocalDataDao

    abstract fun userSessionDataDao(): UserSessionDataDao
}
