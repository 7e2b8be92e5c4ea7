/*
 * A singleton Printer that sends each tag and message, joined by a space, to DGLog at info level,
 * or at error level together with the exception.
 */
package com.bratetia.library.health.log

import com.bratetia.library.logger.DGLog

class Logger private constructor() : Printer {
    object Inner {
        val INSTANCE = Logger()
    }

    override fun log(tag: String?, msg: String?) {
        DGLog.i("$tag $msg")
    }

    override fun log(tag: String?, msg: String?, e: Exception?) {
        DGLog.e(e, "$tag $msg")
    }

    companion object {
         @JvmStatic
         fun get(): Logger{
            return Inner.INSTANCE
        }
    }
}
