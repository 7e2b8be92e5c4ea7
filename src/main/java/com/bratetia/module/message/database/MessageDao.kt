/*
 * Room access to the messages table. Inserts replace a conflicting row, reads return Flow lists
 * that Room re-emits whenever the table changes, and writes are suspend functions meant to run
 * inside a coroutine.
 */
package com.bratetia.module.message.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    /**
     * 插入消息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: MessageEntity)

    /**
     * 查询所有消息
     */
    @Query("SELECT * FROM messages")
    fun getAllMessages(): Flow<List<MessageEntity>>

    /**
     * 根据 ID 查询消息
     */
    @Query("SELECT * FROM messages WHERE msgId = :msgId")
    fun getMessageById(msgId: String): Flow<List<MessageEntity>>

    /**
     * 根据应用编码查询消息
     */
    @Query(
        "SELECT * FROM messages WHERE (:moduleCode IS NULL OR moduleCode = :moduleCode) " +
                "AND (:startTime IS NULL OR msgTime >= :startTime) " +
                "AND (:endTime IS NULL OR msgTime <= :endTime)"
    )
    /**
     * Each null argument switches its condition off and both bounds are inclusive, so startTime
     * 1000 and endTime 2000 match msgTime 1000 through 2000, and all three null return every row.
     */
    fun getMessagesByTimeRange(
        moduleCode: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    ): Flow<List<MessageEntity>>

    /**
     * 删除消息
     */
    @Delete
    suspend fun deleteMessage(message: MessageEntity)

    /**
     * 删除消息
     */
    @Query("DELETE FROM messages WHERE msgId = :msgId")
    suspend fun deleteMessageById(msgId: String)

    /**
     * 删除消息
     */
    @Query(
        "DELETE FROM messages WHERE (:moduleCode IS NULL OR moduleCode = :moduleCode) " +
                "AND (:startTime IS NULL OR msgTime >= :startTime) " +
                "AND (:endTime IS NULL OR msgTime <= :endTime)"
    )
    /**
     * Uses the same filter as getMessagesByTimeRange, so calling it with all three arguments null
     * deletes every message.
     */
    suspend fun deleteMessagesByTimeRange(
        moduleCode: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    )

    /**
     * 删除所有消息
     */
    @Query("DELETE FROM messages")
    suspend fun clearAll()
}
