/*
 * A logging contract with two overloads: a plain message, or a message with an exception.
 */
package com.bratetia.library.health.log

interface Printer {
    fun log(tag: String?, msg: String?)
    fun log(tag: String?, msg: String?, e: Exception?)
}
