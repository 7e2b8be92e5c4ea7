/*
 * Implements ILog by passing each call to Timber. Constructing it calls XLogHelper.initXLog with
 * whatever settings are current and plants an XLogTree, so messages reach xlog through that tree.
 * Each new XLogger repeats both steps.
 */
package com.bratetia.library.logger.xlog

import com.bratetia.library.logger.ILog
import timber.log.Timber

class XLogger : ILog {

    init {
        XLogHelper.initXLog()
        Timber.plant(XLogTree())
    }

    override fun d(message: String, vararg args: Any?) {
        Timber.d(message, *args)
    }

    override fun e(message: String, vararg args: Any?) {
        Timber.e(message, *args)
    }

    override fun i(message: String, vararg args: Any?) {
        Timber.i(message, *args)
    }

    override fun v(message: String, vararg args: Any?) {
        Timber.v(message, *args)
    }

    override fun w(message: String, vararg args: Any?) {
        Timber.w(message, *args)
    }

    override fun d(any: Any?) {
        // A null argument is logged as the text "null".
        Timber.d(any.toString())
    }

    override fun e(t: Throwable?, message: String, vararg args: Any?) {
        Timber.e(t, message, *args)
    }

    private fun createMessage(message: String, vararg args: Any?): String {
        return if (args.isNotEmpty()) message.format(*args) else message
    }

    override fun json(json: String?) {
        // The JSON string is logged unchanged, at verbose priority.
        Timber.v(json)
    }
}
