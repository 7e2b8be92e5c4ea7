/*
 * Suspend Room operations on the session cache table: save an entry, look one up or delete it by
 * key and host, or clear the whole table.
 */
package com.bratetia.library.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * 用户会话数据
 */
@Dao
interface UserSessionDataDao {
    /**
     * REPLACE acts only on a primary-key conflict, so an entity with a null id always adds a new
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveUserSessionData(entity: UserSessionDataEntity)

    @Query("DELETE FROM bratetia_global_session_cache WHERE `key` =:key AND host =:host")
    suspend fun deleteUserSessionData(key: String, host: String)

    @Query("DELETE FROM bratetia_global_session_cache")
    suspend fun clearUserSessionData()

    @Query("SELECT * FROM bratetia_global_session_cache WHERE `key` =:key AND host =:host LIMIT 1")
    suspend fun queryUserSessionData(key: String, host: String): UserSessionDataEntity?
}
