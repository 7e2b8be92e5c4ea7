/*
 * Room access to the per-user local cache table, where rows are found by key, host and uid, and
 * deleted by key, host and uid, by host and uid, by uid, or all at once.
 */
package com.bratetia.library.storage.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserLocalDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(value: UserLocalDataEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(model: UserLocalDataEntity): Int

    /**
     * Host and uid are compared with =, so a null for either matches no row and the lookup returns
     * null; LIMIT 1 returns one row even if several share the same key, host and uid.
     */
    @Query("SELECT * FROM bratetia_global_local_cache WHERE `key` =:key AND host =:host AND uid =:uid LIMIT 1")
    suspend fun getByKeyHostUid(key: String, host: String?, uid: String?): UserLocalDataEntity?

    @Query("DELETE  FROM bratetia_global_local_cache WHERE `key` =:key AND host =:host  AND uid =:uid")
    suspend fun deleteByKeyHostUid(key: String, host: String?, uid: String?)

    @Query("DELETE  FROM bratetia_global_local_cache WHERE host =:host AND uid =:uid")
    suspend fun deleteByHostAndUid(host: String?, uid: String?)

    @Query("DELETE  FROM bratetia_global_local_cache WHERE uid =:uid")
    suspend fun deleteByUid(uid: String?)

    @Query("DELETE FROM bratetia_global_local_cache")
    suspend fun deleteAll()
}
