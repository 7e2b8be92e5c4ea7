/*
 * Room access to the bratetia_key_value_cache table, where each row is split by is_session into
 * session (1) or non-session (0) data.
 */
package com.bratetia.library.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface GlobalDataDao {
    /**
     * Replace makes an insert with an existing primary key overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(value: GlobalDataEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(model: GlobalDataEntity): Int

    /**
     * isSessionData is passed as 1 or 0 to match is_session, and LIMIT 1 returns a single row or
     * null.
     */
    @Query("SELECT * FROM bratetia_key_value_cache WHERE `key` =:key AND is_session =:isSessionData LIMIT 1")
    suspend fun getByKeyAndSession(key: String, isSessionData: Int): GlobalDataEntity?

    @Query("DELETE  FROM bratetia_key_value_cache WHERE `key` =:key AND is_session = 1")
    suspend fun deleteSessionByKey(key: String): Int

    /**
     * These deletes return the number of removed rows, so 0 means the key had no row of that kind.
     */
    @Query("DELETE  FROM bratetia_key_value_cache WHERE `key` =:key AND is_session = 0")
    suspend fun deleteNonSessionByKey(key: String): Int

    @Query("DELETE FROM bratetia_key_value_cache WHERE is_session = 1")
    suspend fun deleteSession()

    @Query("DELETE FROM bratetia_key_value_cache WHERE is_session = 0")
    suspend fun deleteNonSession()

    /**
     * Removes session and non-session rows together.
     */
    @Query("DELETE FROM bratetia_key_value_cache")
    suspend fun deleteAll()
}
