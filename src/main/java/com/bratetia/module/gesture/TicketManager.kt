package com.bratetia.module.gesture

import java.util.UUID

/**
 * 验证通过后发给页面的一次性凭证，关闭锁时凭它校验
 */
object TicketManager {

    private val tickets = mutableSetOf<String>()

    @Synchronized
    fun randomTicket(): String {
        return UUID.randomUUID().toString().also { tickets.add(it) }
    }

    /**
     * A ticket verifies once; it is used up by the check.
     */
    @Synchronized
    fun verifyTicket(ticket: String): Boolean {
        return tickets.remove(ticket)
    }
}
