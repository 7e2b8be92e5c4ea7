package com.bratetia.library.storage.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [UserLocalDataEntity::class, UserSessionDataEntity::class, GlobalDataEntity::class],
    version = 1,
    exportSchema = false
)
abstract class StorageDataBase : RoomDatabase() {
    abstract fun localDataDao(): GlobalDataDao

    abstract fun sessionDataDao(): UserLocalDataDao

    abstract fun globalDataDao(): UserSessionDataDao
}
