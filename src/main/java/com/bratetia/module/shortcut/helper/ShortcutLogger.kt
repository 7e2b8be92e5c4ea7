package com.bratetia.module.shortcut.helper

/**
 * Log sink of the shortcut helper; nothing is printed until a printer is set.
 */
class ShortcutLogger private constructor() {

    interface Printer {
        fun log(tag: String?, msg: String?)

        fun log(tag: String?, msg: String?, t: Exception?)
    }

    private var printer: Printer? = null

    fun setLogger(printer: Printer?) {
        this.printer = printer
    }

    fun log(tag: String, msg: String) {
        printer?.log(tag, msg)
    }

    companion object {
        private val instance = ShortcutLogger()

        @JvmStatic
        fun get(): ShortcutLogger = instance
    }
}
