/*
 * Deletes one message by id each time the flow is collected, then emits a single Result:
 * success(true) once the repository call returns, or a logged failure.
 */
package com.bratetia.module.message

import com.bratetia.library.logger.DGLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Delete messages by msgId
 *
 * @param msgId Message id
 */
fun deleteMessageByIdFlow(msgId: String): Flow<Result<Boolean>> = flow {
    // runCatching keeps repository exceptions from reaching the collector; the failure Result
    // keeps only the original exception's message, not the exception itself.
    val result = runCatching {
        MessageManager.messageRepository.deleteMessageById(msgId)
    }
    result.onSuccess {
        DGLog.d("Messages deleted by msgId: $msgId")
        emit(Result.success(true))
    }
    result.onFailure {
        DGLog.e("Error deleting messages by msgId: $msgId, ${it.message}")
        emit(Result.failure(Exception("Failed to delete messages by msgId: ${it.message}")))
    }
}
