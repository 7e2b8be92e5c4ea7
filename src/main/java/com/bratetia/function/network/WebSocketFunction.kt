/*
 * Bridges page JavaScript to native WebSocket connections kept by WebSocketManager. run reads the
 * action, socketId and eventId from each call and routes it to connect, reconnect, send, close,
 * getState or the listener methods. The first listener registration starts one coroutine. It
 * collects every manager event whose socketId is a key in eventIdsBySocket and sends one named
 * page event per registered eventId. The script from funcExecuteScript generates the ids and binds
 * page handlers to names built the same way as the companion prefixes. release cancels that
 * coroutine and empties the map, so a later addListener starts a new collector.
 */
package com.bratetia.function.network

import android.util.Base64
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.toJSONObject
import com.bratetia.function.network.websocket.ConnectStatus
import com.bratetia.function.network.websocket.WebSocketEvent
import com.bratetia.function.network.websocket.WebSocketManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class WebSocketFunction : BridgeFunction<JSONObject>() {

    /**
     * The collector runs on the main dispatcher. The SupervisorJob keeps one failed child from
     * cancelling the scope.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()))
    /**
     * Read only when a connect or reconnect asks for needPureHeaders.
     */
    private val userAgent by lazy {
        UserAgentInitializer.getUserAgent()
    }

    /**
     * Maps each socketId to its listener eventIds. The LinkedHashSet sets delivery order to
     * registration order and ignores a repeated id.
     */
    private val eventIdsBySocket = mutableMapOf<String, LinkedHashSet<String>>()
    /**
     * A null value means no collector is running, and addListener uses it as the signal to start
     * one.
     */
    private var listenerJob: Job? = null


    /**
     * Created once. It is registered with the source each time a new collector starts.
     */
    private val lifecycleCallback by lazy { LifecycleCallbackFactory.SourceLifecycleCallback(this) }

    /**
     * Stops the event collector and drops the listeners when the page that started it is destroyed.
     */
    internal fun release() {
        listenerJob?.cancel()
        listenerJob = null
        eventIdsBySocket.clear()
    }

    /**
     * Picks an event-name prefix and payload for the event, then sends the name prefix plus
     * eventId. For eventId "ab12" on open, the page receives "N2JS_MULTI_WebSocket_onOpen_ab12",
     * which is the name the script bound with dgBridge.on. OnClosing returns before sending, so
     * the page never gets a closing event.
     */
    private fun dispatchEvent(source: IBridgeSource, v: WebSocketEvent, eventId: String) {
        val eventName: String
        val eventData: JSONObject
        when (v) {
            is WebSocketEvent.OnOpen -> {
                eventName = WEBSOCKET_ON_OPEN_EVENT
                eventData = JSONObject().put("header", v.headers.toJSONObject())
            }

            is WebSocketEvent.OnTextMessage -> {
                eventName = WEBSOCKET_ON_MESSAGE_EVENT
                // needBase64Decode tells the page whether data is plain text (false) or base64 of
                // binary (true, see the binary branch).
                eventData = JSONObject().put("data", v.message).put("needBase64Decode", false)
            }

            is WebSocketEvent.OnClosed -> {
                eventName = WEBSOCKET_ON_CLOSE_EVENT
                eventData = JSONObject().put("code", v.code).put("reason", v.reason)
            }

            is WebSocketEvent.OnFailure -> {
                // reason joins the exception's class and message, for example "class
                // java.net.SocketTimeoutException, timeout".
                eventName = WEBSOCKET_ON_ERROR_EVENT
                eventData = JSONObject()
                    .put("code", v.code)
                    .put("httpStatusCode", v.httpStatusCode)
                    .put("header", v.headers.toJSONObject())
                    .put("reason", v.error.javaClass.toString() + ", " + v.error.message)
            }

            is WebSocketEvent.OnBinaryMessage -> {
                eventName = WEBSOCKET_ON_MESSAGE_EVENT
                // NO_WRAP keeps line breaks out of the encoded text.
                val base64 = Base64.encodeToString(v.bytes, Base64.NO_WRAP)
                eventData = JSONObject().put("data", base64).put("needBase64Decode", true)
            }

            is WebSocketEvent.OnClosing -> return
        }
        // Adds eventId and socketId to the payload built in this call. Each listener gets its own
        // payload because dispatchEvent runs once per eventId.
        fun sendEvent(name: String, data: JSONObject) {
            source.eventSender().send(
                name + eventId,
                data.put("eventId", eventId).put("socketId", v.socketId)
            )
        }
        sendEvent(eventName, eventData)
    }


    private fun addListener(
        source: IBridgeSource,
        socketId: String,
        eventId: String?,
        callback: IJSFunctionCallback? = null
    ) {
        // An empty id is rejected only when a callback is given. connect and reconnect pass no
        // callback, but they check the id before calling.
        if (eventId.isNullOrEmpty()) {
            callback?.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "eventId不可为空")
            return
        }
        // The collector captures the source from this first call. Events for listeners added later
        // still go through that same source until release.
        if (listenerJob == null) {
            listenerJob = scope.launch {
                // An entry with an empty set passes this filter, but its forEach sends nothing.
                WebSocketManager.observeWebSocketEvents()
                    .filter { eventIdsBySocket.containsKey(it.socketId) }
                    .collect { event ->
                        eventIdsBySocket[event.socketId]?.forEach { listenerEventId ->
                            dispatchEvent(source, event, listenerEventId)
                        }
                    }
            }
            source.uiController().registerSourceLifecycleCallback(lifecycleCallback)
        }
        // Registers the id after the collector exists. Adding the same id to a socket twice has no
        // effect.
        eventIdsBySocket.getOrPut(socketId, { LinkedHashSet() }).add(eventId)
        callback?.onSuccess()
    }

    private fun connect(
        source: IBridgeSource, socketId: String, eventId: String?, data: JSONObject,
        callback: IJSFunctionCallback
    ) {
        // A missing url becomes an empty string. retryCount and pingInterval default to 0.
        val url = data.optString("url")
        val retryCount = data.optInt("retryCount", 0)
        val pingInterval = data.optLong("pingInterval")
        val reconnectOnNetworkAvailable = data.optBoolean("reconnectOnNetworkAvailable")
        // Header values are read as strings. If no header object is given, the map starts empty so
        // the User-Agent can still be added.
        val headers = data.optJSONObject("header")?.let { header ->
            header.keys().asSequence().associateWithTo(mutableMapOf<String, String>()) { header.optString(it) ?: "" }
        } ?: mutableMapOf()

        val params = JSONObject()
        // Only set when the key is present. The script is wrapped in parentheses after a statement
        // that stores the page's source URL in window.__env_url.
        val runScriptWhenCloseOnVM = data.optString("runScriptWhenCloseOnVM").takeIf {
            data.has("runScriptWhenCloseOnVM")
        }?.let { "window.__env_url='${source.sourceUrl()}';($it)" }

        // Pure headers turns off the need_header and need_jwt params. It adds the user agent only
        // if the caller gave no "User-Agent" key, and that check is case-sensitive.
        if (data.optBoolean("needPureHeaders")) {
            params.put("need_header", false)
            params.put("need_jwt", false)
            if (!headers.containsKey("User-Agent")) headers["User-Agent"] = userAgent
        }
        // isHxmmMsg is forwarded only when the caller included it.
        if (data.has("isHxmmMsg")) {
            params.put("isHxmmMsg", data.optBoolean("isHxmmMsg"))
        }
        val callbackData = JSONObject().put("socketId", socketId)
        // The listener is registered before connecting so that events from the new connection
        // reach it. If connect returns false, the listener stays on the existing socket with this
        // id.
        if (!eventId.isNullOrEmpty()) {
            addListener(source, socketId, eventId)
            callbackData.put("eventId", eventId)
        }
        // A false return is reported as "channel already exists", with the socketId and any
        // eventId.
        if (WebSocketManager.connect(
                socketId,
                url,
                headers,
                params,
                retryCount,
                runScriptWhenCloseOnVM,
                pingInterval,
                reconnectOnNetworkAvailable
            )
        ) {
            callback.onSuccess(callbackData)
        } else {
            callback.onFail(DGBridgeCode.DUPLICATE_VALUES.errCode, "通道已存在", callbackData)
        }
    }

    /**
     * Reports the socket's state and details from the event the manager holds for it. It fails
     * when the manager has no state for the socketId.
     */
    private fun getState(
        source: IBridgeSource, socketId: String, data: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val callbackData = JSONObject().put("socketId", socketId)
        // 返回给 JS 的状态码：0 连接中，1 已打开，2 关闭中，3 已关闭
        val state = when (WebSocketManager.getState(socketId)) {
            ConnectStatus.CONNECTING -> 0
            ConnectStatus.OPEN -> 1
            ConnectStatus.CLOSING -> 2
            ConnectStatus.CLOSED -> 3
            else -> {
                callback.onFail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "通道不存在", callbackData)
                return
            }
        }
        callbackData.put("state", state)
        val socketEvent = WebSocketManager.getSocketEvent(socketId)
        if (socketEvent is WebSocketEvent.OnOpen) {
            callbackData.put("header", socketEvent.headers.toJSONObject())
        } else if (socketEvent is WebSocketEvent.OnClosed) {
            callbackData.put("code", socketEvent.code)
            callbackData.put("reason", socketEvent.reason)
        } else if (socketEvent is WebSocketEvent.OnClosing) {
            callbackData.put("code", socketEvent.code)
            callbackData.put("reason", socketEvent.reason)
        } else if (socketEvent is WebSocketEvent.OnFailure) {
            callbackData.put("code", socketEvent.code)
                .put("httpStatusCode", socketEvent.httpStatusCode)
                .put("header", socketEvent.headers.toJSONObject())
            callbackData.put(
                "reason",
                socketEvent.error.javaClass.toString() + ", " + socketEvent.error.message
            )
        }
        callback.onSuccess(callbackData)
    }


    /**
     * Reads eventId from data, not from the top-level param. It removes that id from every socket
     * and succeeds even if the id was not registered. Empty sets stay in the map and the collector
     * keeps running.
     */
    private fun removeListener(
        source: IBridgeSource,
        data: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val eventId = data.optString("eventId")
        eventIdsBySocket.forEach {
            it.value.remove(eventId)
        }
        callback.onSuccess()
    }

    private fun closeConnection(
        socketId: String,
        data: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val clearCache = data.optBoolean("clearCache")
        // Defaults to code 1000 with "Normal Closure". clearCache is passed straight to the
        // manager.
        val code = data.optInt("code", 1000)
        val reason = data.optString("reason", "Normal Closure")
        val callbackData = JSONObject().put("socketId", socketId)
        // A null state means the manager has no such socket. Listeners are not removed on close.
        if (WebSocketManager.getState(socketId) == null) {
            callback.onFail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "通道不存在", callbackData)
            return
        }
        WebSocketManager.close(socketId, code, reason, clearCache)
        callback.onSuccess(callbackData)
    }

    private fun reconnect(
        source: IBridgeSource, socketId: String, eventId: String?, data: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val callbackData = JSONObject().put("socketId", socketId)
        if (WebSocketManager.getState(socketId) == null) {
            callback.onFail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "通道不存在", callbackData)
            return
        }
        // Each option is null when its key is absent, so the manager gets null for anything the
        // caller left out.
        val postUrl = data.optString("url").takeIf { data.has("url") }
        val retryCount = data.optInt("retryCount").takeIf { data.has("retryCount") }
        // Null when header is missing or is not a JSON object.
        var header = data.optJSONObject("header")?.let { header ->
            header.keys().asSequence().associateWithTo(mutableMapOf<String, String>()) { header.optString(it) ?: "" }
        }.takeIf { data.has("header") }
        val params = JSONObject()
        val runScriptWhenCloseOnVM = data.optString("runScriptWhenCloseOnVM").takeIf {
            data.has("runScriptWhenCloseOnVM")
        }?.let { "window.__env_url='${source.sourceUrl()}';($it)" }
        if (data.optBoolean("needPureHeaders")) {
            params.put("need_header", false)
            params.put("need_jwt", false)
            // Pure headers needs a map to carry the user agent, so one is created even when no
            // header was given.
            if (header == null) {
                header = mutableMapOf()
            }
            if (!header.containsKey("User-Agent")) {
                header["User-Agent"] = userAgent
            }
        }
        if (data.has("isHxmmMsg")) {
            params.put("isHxmmMsg", data.optBoolean("isHxmmMsg"))
        }
        // Registered before reconnecting, like in connect.
        if (!eventId.isNullOrEmpty()) {
            addListener(source, socketId, eventId)
        }

        if (WebSocketManager.reconnect(
                socketId,
                postUrl,
                header,
                params.takeIf { it.length() > 0 },
                retryCount,
                runScriptWhenCloseOnVM
            )
        ) {
            if (!eventId.isNullOrEmpty()) {
                callbackData.put("eventId", eventId)
            }
            callback.onSuccess(callbackData)
        } else {
            // On failure, removes the eventId just registered from every socket, not only from
            // this one.
            eventIdsBySocket.forEach {
                it.value.remove(eventId)
            }
            callback.onFail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "通道不存在", callbackData)
        }
    }

    private fun sendMessage(
        socketId: String,
        data: JSONObject,
        callback: IJSFunctionCallback
    ) {
        val message = data.optString("data")
        // When this is true, data holds base64 text. It is decoded and sent as a binary frame.
        val needBase64Decode = data.optBoolean("needBase64Decode")
        val callbackData = JSONObject().put("socketId", socketId)
        if (WebSocketManager.getState(socketId) == null) {
            callback.onFail(DGBridgeCode.DATA_DOES_NOT_EXIST.errCode, "通道不存在", callbackData)
            return
        }
        val result = if (needBase64Decode) {
            val decode = Base64.decode(message, Base64.NO_WRAP)
            WebSocketManager.sendBinary(socketId, decode)
        } else WebSocketManager.sendMessage(socketId, message)
        // A false send result is reported with code 2134, after the socket's existence was already
        // checked.
        if (result) {
            callback.onSuccess(callbackData)
        } else {
            callback.onFail(2134, "通道未打开", callbackData)
        }
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val action = param.optString("action")
        val data = param.optJSONObject("data") ?: JSONObject()
        // null when the key is absent, so connect and reconnect skip listener registration.
        val eventId = param.optString("eventId").takeIf { param.has("eventId") }
        // A socketId that is not a string is treated as empty.
        val socketId = data.opt("socketId") as? String ?: ""
        // removeListener is exempt because it works by eventId alone.
        if (socketId.isEmpty() && action != "removeListener") {
            return callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "socketId 不可为空")
        }
        return when (action) {
            "addListener" -> {
                addListener(source, socketId, eventId, callback)
            }

            "connect" -> {
                connect(source, socketId, eventId, data, callback)
            }

            "getState" -> {
                getState(source, socketId, data, callback)
            }

            "removeListener" -> {
                removeListener(source, data, callback)
            }

            "close" -> {
                closeConnection(socketId, data, callback)
            }

            "send" -> {
                sendMessage(socketId, data, callback)
            }

            "reconnect" -> {
                reconnect(source, socketId, eventId, data, callback)
            }

            else -> {
                callback.onFail(
                    DGBridgeCode.INVALID_PARAMETER_TYPE.errCode,
                    "${funcName()} 不支持 action: $action"
                )
            }
        }
    }

    /**
     * Must match the name the script passes to jsbInvokeCall. It also appears in the
     * unsupported-action message.
     */
    override fun funcName() = "websocket"

    /**
     * This script runs in the page before the native call. For addListener and connect, it binds
     * each function-valued onOpen, onMessage, onError and onClose handler under a new id and
     * replaces each function with true. It sets data.eventId only if at least one handler was a
     * function. A connect without a valid socketId gets a generated one, and connect and reconnect
     * return the socketId instead of the eventId. A function passed as runScriptWhenCloseOnVM is
     * sent as its source text. removeListener unbinds the page handlers before calling native.
     */
    override fun funcExecuteScript(): String {
        return """
            data = data || {};
            let result; 
            const isIDValid = (v) => (typeof v === "string" && v.trim().length > 0);
            const events = ['onOpen', 'onMessage', 'onError', 'onClose'];
            if (data.action == 'addListener' || data.action == 'connect') {
                const _eventId = Date.now().toString(16) + Math.random().toString(16).substring(2);
                events.forEach(eventName => {
                    if (typeof data[eventName] === 'function') {
                        window.dgBridge.on('N2JS_MULTI_WebSocket_' + eventName + '_' + _eventId, data[eventName]);
                        data[eventName] = true;
                        data.eventId = _eventId;
                    }
                });
                result = _eventId;
            }
            if (data.action == 'connect' || data.action == 'reconnect') {
                data.data = data.data || {};
                if (data.action == 'connect' && !isIDValid(data.data.socketId)) {
                    data.data.socketId = Date.now().toString(16) + Math.random().toString(16).substring(2);
                }
                if (typeof data.runScriptWhenCloseOnVM === 'function'){
                    data.data.runScriptWhenCloseOnVM = data.runScriptWhenCloseOnVM.toString();
                } else if (typeof data.runScriptWhenCloseOnVM === 'string') {
                    data.data.runScriptWhenCloseOnVM = data.runScriptWhenCloseOnVM;
                }
                result = data.data.socketId;
            }
            if (data.action == 'removeListener' && data.data && isIDValid(data.data.eventId)) {
                const _eventId = data.data.eventId;
                events.forEach(eventName => {
                    window.dgBridge.off('N2JS_MULTI_WebSocket_' + eventName + '_' + _eventId);
                });
            }
            window.JSBridge.jsbInvokeCall("websocket", data);
            return result;
        """.trimIndent()
    }

    companion object {
        /**
         * dispatchEvent appends the eventId to these prefixes. Each prefix must equal
         * 'N2JS_MULTI_WebSocket_' + handler name + '_' as the script builds it.
         */
        const val WEBSOCKET_ON_OPEN_EVENT = "N2JS_MULTI_WebSocket_onOpen_"
        const val WEBSOCKET_ON_MESSAGE_EVENT = "N2JS_MULTI_WebSocket_onMessage_"
        const val WEBSOCKET_ON_ERROR_EVENT = "N2JS_MULTI_WebSocket_onError_"
        const val WEBSOCKET_ON_CLOSE_EVENT = "N2JS_MULTI_WebSocket_onClose_"
    }
}
