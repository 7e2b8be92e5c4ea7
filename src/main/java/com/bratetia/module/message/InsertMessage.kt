package com.bratetia.module.message

import com.bratetia.library.logger.DGLog
import com.bratetia.module.message.database.MessageEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Insert a message and notify observers of the inserted message
 * @param entity Message entity
 */
internal suspend fun CoroutineScope.insertMessage(
    entity: MessageEntity
) {
    val result = runCatching {
        MessageManager.messageRepository.insertMessage(entity)
    }
    result.onSuccess {
        DGLog.d("Inserted new message: $entity")
        // Observers hear only of messages whose insert succeeded, keyed by moduleCode for
        // ModuleCodeFilterFlow.
        MessageManager.messageInsertedFlow.emit(entity.moduleCode to entity)
    }
    // The failure is logged and not rethrown, so the caller cannot tell it happened.
    result.onFailure {
        DGLog.d("Error inserting message: $entity, ${it.message}")
    }
}
