/*
 * Keeps any number of OkHttp WebSocket connections keyed by socketId, each held in a
 * WebSocketWrapper in a concurrent map together with one long-lived listener. connect and
 * reconnect build a request, open a socket and store a fresh wrapper in CONNECTING state. OkHttp
 * then calls the listener, which writes the new state and last event into the current wrapper and
 * re-emits each event on one shared flow that callers collect via observeWebSocketEvents. When a
 * socket closes abnormally or fails, the listener either runs the configured JS callback through
 * the bridge executor or schedules a reopen with doubling delays. Network recovery and
 * close/closeAll act on the same map and listener flags.
 */
package com.bratetia.function.network.websocket

import com.blankj.utilcode.util.NetworkUtils
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.logger.DGLog
import com.bratetia.module.common.DGBridgeModule
import com.bratetia.module.common.network.DGOkHttpManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

object WebSocketManager {

    // OKhttpClient 设为单例
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy { DGOkHttpManager.bridgeOkHttpClient() }

    private val okHttpClient: OkHttpClient
        get() = okHttpClientLazy.value

    /**
     * Only one ping-enabled client is cached, so requesting a different interval replaces it.
     */
    private var pingClient: OkHttpClient? = null

    /**
     * Returns the base client for intervals of zero or less; otherwise returns a derived client
     * sharing the base configuration, rebuilt only when the cached one's interval differs.
     */
    private fun getClientWithPing(pingIntervalSeconds: Long): OkHttpClient {
        if (pingIntervalSeconds > 0) {
            if (pingClient != null) {
                // OkHttp reports the interval in milliseconds, so 30 seconds is compared as 30000.
                val pingIntervalMillis = TimeUnit.SECONDS.toMillis(pingIntervalSeconds)
                if (pingClient!!.pingIntervalMillis.toLong() != pingIntervalMillis) {
                    pingClient = okHttpClient.newBuilder().pingInterval(pingIntervalSeconds, TimeUnit.SECONDS).build()
                }
            } else {
                pingClient = okHttpClient.newBuilder().pingInterval(pingIntervalSeconds, TimeUnit.SECONDS).build()
            }
            return pingClient!!
        }
        return okHttpClient
    }

    /**
     * The tag passed here is stored on the request, so a later newBuilder() on that request
     * carries it along unless it is overwritten.
     */
    private fun buildRequest(url: String, headers: Map<String, String>, tag: Any?): Request {
        val requestBuilder = Request.Builder()
            .tag(tag)
            .url(url)
        // 添加自定义请求头
        headers.forEach { (key, value) ->
            if (key != null && value != null) {
                requestBuilder.addHeader(key, value)
            }
        }
        // 构建请求
        return requestBuilder.build()
    }

    /**
     * Returns true only when it actually reopened the socket or launched the JS callback. It
     * returns false when there is no wrapper, the state is not CLOSED, or the last event is not an
     * error. For example, OnClosed with code 1001 counts as an error and is retried, while code
     * 1000, a null event or a message event is not.
     */
    private fun checkAndAutoReconnect(socketId: String): Boolean {
        // 获取 WebSocketWrapper 对象
        val wrapper = wrappers[socketId] ?: return false
        if (wrapper.state != ConnectStatus.CLOSED) {
            DGLog.d("WebSocketManager webSocket[${socketId}]未关闭，无需执行脚本或自动重连")
            return false
        }
        val (code, reason, isError) = when (val event = wrapper.socketEvent) {
            is WebSocketEvent.OnClosed -> Triple(event.code, event.reason, event.code != 1000)
            is WebSocketEvent.OnFailure -> Triple(event.code, event.error::class.java.toString() + ", " + event.error.message, true)
            is WebSocketEvent.OnClosing -> Triple(event.code, event.reason, event.code != 1000)
            else -> Triple(0, "无异常信息", false)
        }
        if (!isError) {
            DGLog.d("WebSocketManager WebSocket[${socketId}]不做自动重连, code:${code}, reason:${reason}")
            return false
        }
        // 是否有回调执行脚本。
        if (wrapper.runScriptWhenClose.isNullOrEmpty()) {
            wrapper.listener.isAutoConnecting = true
            val request = wrapper.webSocket.request()
            val newRequest = request.newBuilder()
                .build()
            DGLog.d("WebSocketManager WebSocket[${socketId}] 自动重连中..., ${newRequest}")
            val newWebSocket = getClientWithPing(wrapper.listener.pingInterval).newWebSocket(newRequest, wrapper.listener)
            wrappers[socketId] = wrapper.copy(
                webSocket = newWebSocket,
                state = ConnectStatus.CONNECTING,
                socketEvent = null,
            )
        } else {
            // The JSON isError is true only for OnFailure, so a close with code 1006 passes the
            // gate above but reports isError false.
            val closeEvent = JSONObject()
                .put("socketId", socketId)
                .put("code", code)
                .put("reason", reason)
                .put("isError", wrapper.socketEvent is WebSocketEvent.OnFailure)

            DGLog.d("WebSocketManager WebSocket[${socketId}] 在容器中执行 JS 处理")
            // With the script value f, the call becomes f({"socketId":...,"code":...}); and no
            // socket is reopened by this branch.
            val runScript = wrapper.runScriptWhenClose + "(" + closeEvent + ");"
            scope.launch(Dispatchers.Main) {
                DGBridgeModule.getGlobalBridgeJSExecutor().callJs(runScript)
            }
        }
        return true
    }

    /**
     * The listener survives across reconnects, but the wrapper object is replaced on every new
     * socket. Code must therefore re-read the map instead of keeping an old wrapper.
     */
    private val wrappers = ConcurrentHashMap<String, WebSocketWrapper>()
    /**
     * SupervisorJob keeps one failed emit, delay or JS launch from cancelling the other children.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * There is one instance per socketId, shared by every socket opened for that id. Its flags
     * therefore persist across connections and are reset explicitly by connect, reconnect and
     * onOpen.
     */
    class WebSocketListenerImpl(
        private val socketId: String,
        private val scope: CoroutineScope,
        var tag: Any?,
    ) : WebSocketListener() {
        private var reconnectJob: Job? = null

        // A non-blank reason is returned as is. A blank one is replaced by text for the code, for
        // example (1006, "") gives "连接异常关闭", and any unlisted code such as 4000 gives "未知关闭原因".
        private fun mapCloseReason(code: Int, reason: String?): String {
            if (reason.isNullOrBlank()) {
                return when (code) {
                    1000 -> "正常关闭"
                    1001 -> "终端离开"
                    1002 -> "协议错误"
                    1003 -> "不支持的数据类型"
                    1006 -> "连接异常关闭"
                    1007 -> "无效数据帧"
                    1008 -> "违反策略"
                    1009 -> "消息太大"
                    1010 -> "客户端要求扩展"
                    1011 -> "服务器内部错误"
                    1012 -> "服务端正在重启"
                    1013 -> "服务端暂时不可用"
                    1014 -> "无效的 WebSocket 请求"
                    10005 -> "内部错误"
                    else -> "未知关闭原因"
                }
            }
            return reason
        }

        // Runs after a successful open, so the next failure starts the backoff again at 1000 ms
        // with retryCount 1.
        private fun resetRetryState() {
            isManualClose = false
            isAutoConnecting = false
            isCloseByReconnect = false

            // 同步更新 WebSocketWrapper 的状态
            wrappers[socketId]?.let { wrapper ->
                wrapper.retryCount = 1
                wrapper.nextRetryDelay = 1000
            }
        }

        // Callbacks from a socket that is no longer the wrapper's current one are ignored. Such a
        // socket is normally the one reconnect() closed, so the pending isCloseByReconnect mark is
        // consumed here. With no wrapper at all it returns false, and the later steps then find
        // nothing to update.
        private fun isStaleSocket(webSocket: WebSocket): Boolean {
            val current = wrappers[socketId]?.webSocket ?: return false
            if (current === webSocket) return false
            isCloseByReconnect = false
            return true
        }

        // 封装设置 Wrapper 的方法
        private fun updateWrapper(state: ConnectStatus, event: WebSocketEvent) {
            wrappers[socketId]?.let {
                it.state = state
                it.socketEvent = event
            }
        }

        private fun broadcastEvent(event: WebSocketEvent) {
            // Each event is emitted from its own coroutine, started undispatched so events are
            // queued in callback order. socketEvents has no replay or buffer, so events emitted
            // with no collector are dropped.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                socketEvents.emit(event)
            }
        }

        // The JS callback takes priority and bypasses retry counting, manual close and delays.
        // Otherwise the current delay is used before doubling it, capped at 60000 ms. For example,
        // 1000 becomes 2000, then 4000, then 8000.
        private fun attemptReconnect(socketId: String) {
            val wrapper = wrappers[socketId] ?: return
            // 优先级最高，在容器中执行 JS 进行自动重连
            if (!wrapper.runScriptWhenClose.isNullOrEmpty()) {
                checkAndAutoReconnect(socketId)
                return
            }
            // 手动断开 WebSocket
            if (isManualClose) {
                DGLog.d("WebSocketManager WebSocket[${socketId}]，主动关闭，不自动重连")
                return
            }
            // 已创建自动重连任务
            if (isAutoConnecting) {
                DGLog.d("WebSocketManager WebSocket[${socketId}]，已创建自动重连任务")
                return
            }

            isAutoConnecting = true
            val maxRetries = wrapper.maxRetryCount
            val baseRequest = wrapper.webSocket.request()
            val delay = wrapper.nextRetryDelay
            val retryCount = wrapper.retryCount

            wrapper.retryCount = retryCount + 1

            // A null maxRetryCount disables timed retries altogether. With maxRetryCount 3,
            // attempts run while retryCount is 1, 2 or 3 and stop once it reaches 4. retryCount is
            // incremented even on the stopping call.
            if (maxRetries == null || retryCount > maxRetries) {
                DGLog.d("WebSocketManager WebSocket[${socketId}], 重连超次数:${maxRetries}, request:${baseRequest}")
                return
            }

            val nextDelay = minOf(60000L, wrapper.nextRetryDelay * 2)
            wrapper.nextRetryDelay = nextDelay

            // After the wait, checkAndAutoReconnect re-checks the state, so the attempt does
            // nothing if the socket was reopened or the last event is no longer an error.
            reconnectJob = scope.launch {
                DGLog.d("WebSocketManager WebSocket[${socketId}] ${delay / 1000}秒后第${retryCount}次自动重连, request:${baseRequest}, ${this.hashCode()}")
                delay(delay)
                checkAndAutoReconnect(socketId)
            }
        }

        // Cancels only a job still waiting on its delay; a socket already being opened is not
        // stopped.
        fun cancelPendingReconnect() {
            reconnectJob?.let { job ->
                job.cancel()
                DGLog.d("WebSocketManager cancelPendingReconnect 取消自动重连任务:${reconnectJob}")
            }
            reconnectJob = null
        }

        // Set by close and closeAll so that the resulting close does not schedule a retry. It is
        // cleared by connect, reconnect and onOpen.
        @Volatile
        var isManualClose = false
        // Set by reconnect just before closing an open socket, so that exactly one resulting
        // callback is swallowed.
        @Volatile
        var isCloseByReconnect = false

        // 专门处理自动重试的递归锁
        @Volatile
        var isAutoConnecting = false

        // Seconds. It is kept here so automatic reopens use the same ping client that connect
        // chose.
        @Volatile
        var pingInterval: Long = 0

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (isStaleSocket(webSocket)) return
            val mappedReason = mapCloseReason(code, reason)
            DGLog.d("WebSocketManager WebSocket[${socketId}] closed: $code reason: $mappedReason")
            val closedEvent = WebSocketEvent.OnClosed(socketId, tag, code, mappedReason)
            // Read before the update. If onClosing already set CLOSED (codes 1006, 1011, 1012,
            // 1013) or a failure did, the event is still broadcast but no second retry is started.
            val alreadyClosed = wrappers[socketId]?.state == ConnectStatus.CLOSED
            updateWrapper(ConnectStatus.CLOSED, closedEvent)
            if (isCloseByReconnect) {
                DGLog.d("WebSocketManager isReconnectClose ignore event")
                isCloseByReconnect = false
                return
            }
            broadcastEvent(closedEvent)
            if (!alreadyClosed) attemptReconnect(socketId)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (isStaleSocket(webSocket)) return
            val mappedReason = mapCloseReason(code, reason)
            DGLog.d("WebSocketManager WebSocket[${socketId}] closing: $code reason: $mappedReason")
            val closingEvent = WebSocketEvent.OnClosing(socketId, tag, code, mappedReason)
            // These four codes are marked CLOSED at once so that a scheduled check can reopen even
            // if onClosed never arrives. Other codes stay CLOSING until onClosed, and a check that
            // runs earlier does nothing.
            val state = when (code) {
                1006, 1011, 1012, 1013 -> {
                    // 1006 表示异常关闭，1011 表示服务器内部错误，1012 表示服务器重启，1013 表示服务器不可用
                    ConnectStatus.CLOSED
                }
                else -> ConnectStatus.CLOSING
            }
            updateWrapper(state, closingEvent)
            if (isCloseByReconnect) {
                DGLog.d("WebSocketManager isReconnectClose ignore event")
                isCloseByReconnect = false
                return
            }
            broadcastEvent(closingEvent)
            // 重连
            attemptReconnect(socketId)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (isStaleSocket(webSocket)) return
            DGLog.d("WebSocketManager WebSocket[${socketId}] failure: ${t::class.java.toString()} ${t.message}")
            if (isCloseByReconnect) {
                DGLog.d("WebSocketManager WebSocket[${socketId}] is close failure before reconnect ignore event")
                isCloseByReconnect = false
                return
            }
            // Branches are tested top down. ConnectException and NoRouteToHostException are
            // subclasses of SocketException, so a refused connection maps to 4003, not 4002.
            val errCode = when (t) {
                is SocketTimeoutException -> 4000

                is UnknownHostException,  // 无法解析主机（DNS 错误）
                is NoRouteToHostException -> 4001

                is ConnectException -> 4003

                is SSLException,
                is SocketException,
                is ClosedChannelException -> 4002

                is ProtocolException -> 2132

                else -> DGBridgeCode.INNER_ERROR.errCode
            }
            // Multiple values are joined with ", ". The map is empty when the failure happened
            // before any HTTP response.
            val responseHeader = response?.headers?.toMultimap()?.mapValues { entry ->
                entry.value.joinToString()  // 将每个 header 值转换为逗号分隔的字符串
            } ?: emptyMap()
            val event = WebSocketEvent.OnFailure(socketId, tag, errCode, t, response?.code, responseHeader)
            updateWrapper(ConnectStatus.CLOSED, event)
            broadcastEvent(event)
            // Cleared so that a failed automatic attempt can schedule the next one.
            isAutoConnecting = false
            // 重连
            attemptReconnect(socketId)
        }

        // Message callbacks skip the stale check and leave the wrapper's state and last event
        // unchanged.
        override fun onMessage(webSocket: WebSocket, text: String) {
            DGLog.d("WebSocketManager WebSocket[${socketId}] Received: $text")
            val event = WebSocketEvent.OnTextMessage(socketId, tag, text)
            broadcastEvent(event)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            DGLog.d("WebSocketManager WebSocket[${socketId}] Received binary message")
            val data = bytes.toByteArray()
            val event = WebSocketEvent.OnBinaryMessage(socketId, tag, data)
            broadcastEvent(event)
        }

        // Broadcasts first, then resets the counters and cancels any retry still waiting, so a
        // late job cannot reopen an open socket.
        override fun onOpen(webSocket: WebSocket, response: Response) {
            DGLog.d("WebSocketManager WebSocket[${socketId}] connected")
            val headersMap = response.headers.toMultimap().mapValues { entry ->
                entry.value.joinToString()  // 将每个 header 值转换为逗号分隔的字符串
            }
            val event = WebSocketEvent.OnOpen(socketId, tag, headersMap)
            updateWrapper(ConnectStatus.OPEN, event)
            broadcastEvent(event)
            resetRetryState()
            // 取消自动重连任务
            cancelPendingReconnect()
        }
    }

    data class WebSocketWrapper(
        val socketId: String,
        val webSocket: WebSocket,
        val listener: WebSocketListenerImpl,
        @Volatile var retryCount: Int = 0,
        @Volatile var nextRetryDelay: Long = 1000,
        @Volatile var state: ConnectStatus = ConnectStatus.CLOSED,
        val runScriptWhenClose: String? = null,
        val maxRetryCount: Int? = null,
        @Volatile var socketEvent: WebSocketEvent? = null,
        var reconnectOnNetworkAvailable: Boolean = false,
    )

    /**
     * Without a buffer, emit suspends until every current collector takes the event, which is why
     * each emit runs in its own coroutine.
     */
    private val socketEvents = MutableSharedFlow<WebSocketEvent>()

    /**
     * 连接中断后再次连接到原始监听器
     */
    private fun reconnectOnNetworkRestored() {
        /**
         * Every flagged entry is passed on, but only those already CLOSED with an error event are
         * reopened. This gate checks state and event only, not isManualClose.
         */
        val reconnectWebSockets = wrappers.filter { it.value?.reconnectOnNetworkAvailable == true } // 过滤有此标志的 WebSocket
        reconnectWebSockets.forEach { (socketId) ->
            checkAndAutoReconnect(socketId) // 使用现有的重连机制
        }
    }

    private fun registerNetworkStatusChanged() {
        // 使用 NetworkUtils 的监听器
        NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                DGLog.d("WebSocketManager 网络恢复:" + networkType?.name)
                // 网络恢复后尝试重连
                reconnectOnNetworkRestored()
            }
        })
    }

    init {
        // Runs once, when the object is first accessed; disconnect notifications are ignored.
        registerNetworkStatusChanged()
    }

    // 关闭 ws 连接的状态码说明，见 WebSocket 状态码说明。
    fun close(socketId: String, code: Int = 1000, reason: String = "Normal Closure", remove: Boolean = false) {
        DGLog.d("WebSocketManager close WebSocket[${socketId}], code:${code}, reason:${reason}")
        wrappers[socketId]?.listener?.isManualClose = true
        wrappers[socketId]?.listener?.cancelPendingReconnect()
        wrappers[socketId]?.webSocket?.close(code, reason)
        if (remove) {
            wrappers.remove(socketId)
        }
    }

    /**
     * Each pass covers every wrapper before the next starts, and the map is emptied at the end.
     */
    fun closeAll(code: Int = 1000, reason: String = "Normal Closure") {
        DGLog.d("WebSocketManager closeAll WebSocket, code:${code}, reason:${reason}")
        wrappers.forEach { it.value?.listener?.isManualClose = true }
        wrappers.forEach { it.value?.listener?.cancelPendingReconnect() }
        wrappers.forEach { it.value?.webSocket?.close(code, reason) }
        wrappers.clear()
    }

    /**
     * Returns false while an existing wrapper is CONNECTING, OPEN or CLOSING. After a CLOSED
     * socket or for a new id it opens a socket and returns true.
     */
    fun connect(
        socketId: String,
        url: String,
        headers: Map<String, String> = emptyMap(),
        tag: JSONObject? = null,
        maxRetryCount: Int? = null,
        runScriptWhenClose: String? = null,
        pingInterval: Long = 0,
        reconnectOnNetworkAvailable: Boolean = false,
    ): Boolean {
        if (wrappers[socketId]?.state != null && wrappers[socketId]?.state != ConnectStatus.CLOSED) {
            DGLog.d("WebSocketManager, 连接已经存在:${socketId}")
            return false
        }
        val request = buildRequest(url, headers, tag)
        // An existing listener is reused and its tag is kept unless a new one is given. Replacing
        // the wrapper makes the previous socket's callbacks stale.
        val listener = wrappers[socketId]?.listener.let {
            if (it != null) {
                // 传入 tag 时更新到 WebSocketListenerImpl 中，传空值则保持原样
                if (tag != null) {
                    it.tag = tag
                }
                it.isManualClose = false
                it.isAutoConnecting = false
                it
            } else {
                WebSocketListenerImpl(socketId, scope, tag)
            }
        }
        listener.pingInterval = pingInterval
        val webSocket = getClientWithPing(pingInterval).newWebSocket(request, listener)
        wrappers[socketId] = WebSocketWrapper(
            socketId = socketId,
            webSocket = webSocket,
            listener = listener,
            maxRetryCount = maxRetryCount,
            runScriptWhenClose = runScriptWhenClose,
            reconnectOnNetworkAvailable = reconnectOnNetworkAvailable,
            state = ConnectStatus.CONNECTING
        )
        return true
    }

    fun getSocketEvent(socketId: String): WebSocketEvent? {
        return wrappers[socketId]?.socketEvent
    }

    fun getState(socketId: String): ConnectStatus? {
        return wrappers[socketId]?.state
    }

    fun observeWebSocketEvents(): SharedFlow<WebSocketEvent> {
        return socketEvents
    }

    /**
     * Returns false for an unknown id and true without acting while CONNECTING. Otherwise it
     * starts from the previous request, changing the URL only when a non-empty one is given.
     */
    fun reconnect(
        socketId: String,
        url: String? = null,
        headers: Map<String, String>? = null,
        tag: JSONObject? = null,
        maxRetryCount: Int? = null,
        runScriptWhenClose: String? = null,
    ): Boolean {
        val wrapper = wrappers[socketId] ?: return false

        if (wrapper.state == ConnectStatus.CONNECTING) {
            DGLog.d("WebSocketManager WebSocket[${socketId}]重连中...")
            return true
        }

        // 构造新的请求
        val requestBuilder = wrapper.webSocket.request().newBuilder()
        // 更新 URL（如果未提供则保留原 URL）
        url?.takeIf { it.isNotEmpty() }?.let { requestBuilder.url(it) }
        // 更新 tag
        tag?.let { requestBuilder.tag(it) }

        val currentSocket = wrapper.webSocket
        // 关闭已有 WebSocket 连接（如果已经是 OPEN 状态）
        if (wrapper.state == ConnectStatus.OPEN) {
            wrapper.listener.isCloseByReconnect = true
            DGLog.d("WebSocketManager 关闭已有的 WebSocket 连接: ${socketId}")
            currentSocket.close(1000, "Reconnecting")
        }

        // 更新请求头
        headers?.forEach { (key, value) -> requestBuilder.header(key, value) }

        val request = requestBuilder.build()
        // 更新或创建 WebSocketListenerImpl
        val listener = wrapper.listener.apply {
            tag?.let { this.tag = it }
            isManualClose = false
            isAutoConnecting = false
        }
        // 创建新的 WebSocket 连接
        val newWebSocket = getClientWithPing(listener.pingInterval).newWebSocket(request, listener)

        // A null argument keeps the previous value, so reconnect cannot clear maxRetryCount or the
        // script.
        val finalMaxRetryCount = maxRetryCount ?: wrapper.maxRetryCount
        val finalRunScriptWhenClose = runScriptWhenClose ?: wrapper.runScriptWhenClose
        val newWrapper = WebSocketWrapper(
            socketId = socketId,
            webSocket = newWebSocket,
            listener = listener,
            maxRetryCount = finalMaxRetryCount,
            runScriptWhenClose = finalRunScriptWhenClose,
            reconnectOnNetworkAvailable = wrapper.reconnectOnNetworkAvailable,
            state = ConnectStatus.CONNECTING
        )
        // 更新 WebSocket 管理映射
        wrappers[socketId] = newWrapper

        return true
    }

    /**
     * Returns false when the id is unknown or OkHttp refuses to queue the frame. The spread passes
     * a copy of the array.
     */
    fun sendBinary(socketId: String, bytes: ByteArray): Boolean {
        return wrappers[socketId]?.webSocket?.send(ByteString.of(*bytes)) ?: false
    }

    fun sendMessage(socketId: String, message: String): Boolean {
        return wrappers[socketId]?.webSocket?.send(message) ?: false
    }
}
