package com.bratetia.function.network.websocket

/**
 * WebSocket 连接状态 (页面的 readyState: 0 连接中, 1 已打开, 2 关闭中, 3 已关闭)
 */
enum class ConnectStatus {
    CONNECTING, OPEN, CLOSING, CLOSED
}
