package com.bratetia.module.message

import kotlinx.coroutines.CoroutineScope

/**
 * Initialize message manager
 *
 * Start observing WebSocket events
 */
internal suspend fun CoroutineScope.initialize() {
    // The receiver scope is unused here; this only calls MessageManager to observe WebSocket
    // events.
    MessageManager.observeWebSocketEvents()
}
