/*
 * Keeps a local message store in step with WebSocket text traffic. initialize builds the
 * repository from the database DAO and starts a listener on the private IO scope. Each incoming
 * "message" payload is parsed, acknowledged with a receipt over the socket it arrived on, and
 * stored. Successful inserts are broadcast on a shared flow keyed by module code. Deletes return
 * cold flows that emit a Result, and queries hand back the repository's flows directly. initialize
 * must run before any repository call, and after cancel any new launch on the scope is cancelled
 * at once.
 */
package com.bratetia.module.message

import android.content.Context

import com.blankj.utilcode.util.DeviceUtils
import com.bratetia.function.network.websocket.WebSocketEvent
import com.bratetia.function.network.websocket.WebSocketManager
import com.bratetia.library.logger.DGLog
import com.bratetia.module.message.database.MessageDatabase
import com.bratetia.module.message.database.MessageEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.json.JSONObject

object MessageManager {
    //私有协程域，防止意外取消主线程的所有协程
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob()) // 自定义的协程域
    /**
     * Reading this before initialize has assigned it throws UninitializedPropertyAccessException,
     * so every insert, delete and query depends on initialize having run first.
     */
    internal lateinit var messageRepository: com.bratetia.module.message.database.MessageRepository
    //消息插入流
    internal val messageInsertedFlow = MutableSharedFlow<Pair<String, MessageEntity>>()

    /**
     * 初始化 MessageManager
     * 通过 application context 获取 MessageDao 实例
     */
    fun initialize(context: Context) {
        val messageDao = MessageDatabase.getInstance(context).messageDao()
        messageRepository = com.bratetia.module.message.database.MessageRepository(messageDao)  // 初始化 MessageRepository
        // The listener collects without end, so it must run in its own coroutine; calling
        // initialize again replaces the repository and starts a second listener.
        scope.launch {
            // 启动 WebSocket 事件监听
            observeWebSocketEvents()
        }
    }

    // 插入消息
    fun insertMessage(message: MessageEntity) {
        // Fire-and-forget: the caller gets no result, and failures are only logged.
        scope.launch {
            try {
                messageRepository.insertMessage(message)
                // Emitting only after the insert returns means observers never hear about a
                // message the repository threw on.
                messageInsertedFlow.emit(Pair(message.moduleCode,message))
            } catch (e: Throwable) {
                DGLog.d("Error during insertMessage: $message. Error: ${e.message}")
            }
        }
    }

    // 删除指定的消息
    fun deleteMessage(message: MessageEntity) = flow {
        // Nothing runs until the flow is collected, and each collection runs the delete again in
        // the collector's context; failures come back as Result.failure instead of being thrown.
        try {
            messageRepository.deleteMessage(message)
            DGLog.d("Message deleted successfully: $message")
            emit(Result.success(true))
        } catch (e: Throwable) {
            DGLog.d("Error deleting message: $message, ${e.message}")
            emit(Result.failure(Exception("Failed to delete message: ${e.message}")))
        }
    }

    // 删除指定 msgId 的消息
    fun deleteMessageById(msgId: String) = flow {
        try {
            messageRepository.deleteMessageById(msgId)
            DGLog.d("Message with msgId: $msgId deleted successfully.")
            emit(Result.success(true))
        } catch (e: Throwable) {
            DGLog.d("Error deleting message by msgId: $msgId, ${e.message}")
            emit(Result.failure(Exception("Failed to delete message by msgId: ${e.message}")))
        }
    }

    // 删除所有消息
    fun deleteAllMessage() = flow {
        try {
            messageRepository.deleteAllMessage()
            DGLog.d("Messages delete all")
            emit(Result.success(true))
        } catch (e: Throwable) {
            DGLog.e("Error deleting all messages")
            emit(Result.failure(Exception("Failed to delete all messages: ${e.message}")))
        }
    }

    // 获取指定 msgId 的消息（支持 Flow）
    fun getMessageById(msgId: String): Flow<List<MessageEntity>> {
        return messageRepository.getMessageById(msgId)  // 返回 List<MessageEntity> 的 Flow
    }

    // 获取指定 moduleCode 和时间段的消息（startTime 和 endTime 可选）
    fun getMessagesByTimeRange(moduleCode: String? = null, startTime: Long? = null, endTime: Long? = null): Flow<List<MessageEntity>> {
        return messageRepository.getMessagesByTimeRange(moduleCode, startTime, endTime)
    }

    // 删除指定 moduleCode 和时间段的消息（startTime 和 endTime 可选）
    fun deleteMessagesByTimeRange(moduleCode: String? = null, startTime: Long? = null, endTime: Long? = null) = flow {
        try {
            messageRepository.deleteMessagesByTimeRange(moduleCode, startTime, endTime)
            DGLog.d("Messages deleted successfully in the specified time range for moduleCode: $moduleCode.")
            emit(Result.success(true))
        } catch (e: Throwable) {
            DGLog.d("Error deleting messages by time range for moduleCode: $moduleCode, ${e.message}")
            emit(Result.failure(Exception("Failed to delete messages by time range: ${e.message}")))
        }
    }

    // 观察指定 moduleCode 的消息保存事件
    fun observeMessagesByModuleCode(moduleCode: String): Flow<MessageEntity> {
        // The pair's first value is the module code, so an insert tagged "A" reaches only
        // observers of "A".
        return messageInsertedFlow.filter { it.first == moduleCode }.map { it.second }
    }

    // 在内部协程域中收集指定的 Flow
    fun <T> collectFlow(flow: Flow<T>, collector: suspend (T) -> Unit): Job {
        // The job belongs to the private scope, so cancel() stops it too; because of
        // SupervisorJob, a collector that fails does not cancel the other jobs.
        return scope.launch {
            flow.collect { collector(it) }
        }
    }

    // 取消所有协程
    fun cancel() {
        scope.cancel()
        DGLog.d("MessageManager canceled and resources cleaned up.")
    }

    // 监听 WebSocket 事件并处理
    internal suspend fun observeWebSocketEvents() {
        WebSocketManager.observeWebSocketEvents()
            .filterIsInstance<WebSocketEvent.OnTextMessage>()
            .filter {
                // Blank frames are dropped before any parsing is attempted.
                it.message.isNotBlank()
            }
            .collect { event ->
                val bean = jsonToBean(event.message, MsgReceivedBean::class.java)
                when (bean.msgTypeCode) {
                    "message" -> {
                        // The receipt goes back over the socket the message came on.
                        event.socketId.let { urlPath ->
                            try {
                                // The receipt is sent before the insert is even launched, so
                                // acknowledging a message never waits for the database write.
                                val messageEntity = bean.toMessageEntity(bean)
                                sendMessageReceipt(
                                    urlPath,
                                    "receipt",
                                    messageEntity.msgId
                                )
                                //入库
                                insertMessage(messageEntity)
                            } catch (e: Throwable) {
                                DGLog.e("Error processing message: ${e.message}")
                            }
                        }
                    }
                    else -> {
                        // Any other type is only logged and is neither stored nor acknowledged.
                        DGLog.w("msgTypeCode: ${bean.msgTypeCode}")
                    }
                }
            }
    }

    private fun sendMessageReceipt(urlPath:String,msgTypeCode:String,msgId:String) {
        // The payload sent is {"msgTypeCode": <type>, "data": {"time": <now in ms>, "msgId": <id>,
        // "devId": <device id>}}.
        val dataJson = JSONObject().put("time", System.currentTimeMillis())
            .put("msgId",msgId)
            .put("devId", DeviceUtils.getUniqueDeviceId())
        val message = JSONObject().put("msgTypeCode", msgTypeCode)
            .put("data",dataJson)
            .toString()
        // The send result is only logged, and the receipt is not retried.
        val result = WebSocketManager.sendMessage(urlPath, message)
        DGLog.d("发送消息回执webSocket[${urlPath}], result:${result}, message: $message")
    }
}
