/*
 * Gives each level a one-argument form that calls toString on the message and passes it with the
 * fixed tag to the two-argument overload of the same level. That overload produces no output.
 */
package com.bratetia.library.uikit.easyfloat.utils

object Logger {
    private var tag = "EasyFloat--->"

    private var logEnable: Boolean = false

    /**
     * toString is still evaluated on every call, even though nothing is printed.
     */
    fun d(msg: Any) {
        d(tag, msg.toString())
    }

    fun e(msg: Any) {
        e(tag, msg.toString())
    }

    fun i(msg: Any) {
        i(tag, msg.toString())
    }

    fun v(msg: Any) {
        v(tag, msg.toString())
    }

    fun w(msg: Any) {
        w(tag, msg.toString())
    }

    // Output is disabled; the flag is only read.
    fun d(tag: String, msg: String) {
        val enabled = logEnable
    }

    fun e(tag: String, msg: String) {
        val enabled = logEnable
    }

    fun i(tag: String, msg: String) {
        val enabled = logEnable
    }

    fun v(tag: String, msg: String) {
        val enabled = logEnable
    }

    fun w(tag: String, msg: String) {
        val enabled = logEnable
    }
}
