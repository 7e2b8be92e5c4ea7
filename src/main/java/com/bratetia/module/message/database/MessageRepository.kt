/*
 * Thin layer over MessageDao that passes reads and deletes straight through and adds logic only on
 * insert. Read methods hand back Room's live Flow, so callers decide how many emissions to take.
 */
package com.bratetia.module.message.database

import kotlinx.coroutines.flow.Flow

class MessageRepository(private val messageDao: MessageDao) {
    fun getMessageById(msgId: String): Flow<List<MessageEntity>> =
        messageDao.getMessageById(msgId)

    suspend fun insertMessage(message: MessageEntity) {
        // The caller's msgTime is overwritten with the current epoch milliseconds before saving,
        // so time-range queries filter on when the row was stored; a row that conflicts on a key
        // is replaced.
        messageDao.insertMessage(message.copy(msgTime = System.currentTimeMillis()))
    }

    suspend fun deleteAllMessage() {
        messageDao.clearAll()
    }

    suspend fun deleteMessage(message: MessageEntity) {
        messageDao.deleteMessage(message)
    }

    suspend fun deleteMessageById(msgId: String) {
        messageDao.deleteMessageById(msgId)
    }

    suspend fun deleteMessagesByTimeRange(
        moduleCode: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    ) {
        messageDao.deleteMessagesByTimeRange(
            moduleCode = moduleCode,
            startTime = startTime,
            endTime = endTime
        )
    }

    fun getAllMessages(): Flow<List<MessageEntity>> =
        messageDao.getAllMessages()

    fun getMessagesByTimeRange(
        moduleCode: String? = null,
        startTime: Long? = null,
        endTime: Long? = null
    ): Flow<List<MessageEntity>> =
        messageDao.getMessagesByTimeRange(moduleCode, startTime, endTime)
}
