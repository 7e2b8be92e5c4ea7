package com.bratetia.module.message

import com.bratetia.library.logger.DGLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Delete messages by time range for specified moduleCode
 *
 * @param moduleCode Message module identifier
 * @param startTime Start time
 * @param endTime End time
 */
fun deleteMessagesByTimeRangeFlow(
    moduleCode: String,
    startTime: Long?,
    endTime: Long?
): Flow<Result<Boolean>> = flow {
    // Null bounds are passed to the repository unchanged.
    val result = runCatching {
        MessageManager.messageRepository.deleteMessagesByTimeRange(moduleCode, startTime, endTime)
    }
    result.onSuccess {
        DGLog.d("Messages deleted by time range, moduleCode:$moduleCode, startTime:$startTime, endTime:$endTime")
        emit(Result.success(true))
    }
    result.onFailure {
        DGLog.e("Error deleting messages by time range, moduleCode:$moduleCode, startTime:$startTime, endTime:$endTime, ${it.message}")
        // Only the message of the caught exception is kept; the exception itself is not attached
        // as the cause.
        emit(Result.failure(Exception("Failed to delete messages by time range: ${it.message}")))
    }
}
