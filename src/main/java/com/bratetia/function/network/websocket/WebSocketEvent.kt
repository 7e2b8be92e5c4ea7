package com.bratetia.function.network.websocket



/**
 * 一条 WebSocket 连接上发生的事件, socketId 为页面给的连接标识, tag 为连接时带的附加数据
 */
sealed class WebSocketEvent(val socketId: String, val tag: Any?) {
    class OnOpen(socketId: String, tag: Any?, val headers: Map<String, String>) : WebSocketEvent(socketId, tag)
    class OnTextMessage(socketId: String, tag: Any?, val message: String) : WebSocketEvent(socketId, tag)
    class OnBinaryMessage(socketId: String, tag: Any?, val bytes: ByteArray) : WebSocketEvent(socketId, tag)
    class OnClosing(socketId: String, tag: Any?, val code: Int, val reason: String) : WebSocketEvent(socketId, tag)
    class OnClosed(socketId: String, tag: Any?, val code: Int, val reason: String) : WebSocketEvent(socketId, tag)
    class OnFailure(
        socketId: String, tag: Any?, val code: Int, val error: Throwable,
        val httpStatusCode: Int?, val headers: Map<String, String>?
    ) : WebSocketEvent(socketId, tag)
}
