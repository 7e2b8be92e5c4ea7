/*
 * Process-wide logging switch that forwards each call to one replaceable ILog sink. The sink
 * starts as LogImpl and can be swapped with setLog. Every call is dropped until logging is enabled
 * through setLog or setLogEnable. Message-based calls also drop null messages before they reach
 * the sink.
 */
package com.bratetia.library.logger

import kotlin.jvm.JvmStatic

object DGLog {

    /**
     * Passing only a sink also turns logging off, because isEnable defaults to false; pass true or
     * call setLogEnable(true) afterwards.
     */
    @JvmStatic
    fun setLog(log: ILog, isEnable: Boolean = false) {
        S_LOG = log
        IS_LOG_ENABLE = isEnable
    }

    @JvmStatic
    fun setLogEnable(isEnable: Boolean = false) {
        IS_LOG_ENABLE = isEnable
    }

    @JvmStatic
    fun d(message: String?, vararg args: Any?) {
        if (IS_LOG_ENABLE && message != null) {
            S_LOG?.d(message, *args)
        }
    }

    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        if (message != null && IS_LOG_ENABLE) {
            S_LOG?.e(message, *args)
        }
    }

    @JvmStatic
    fun i(message: String?, vararg args: Any?) {
        if (message != null && IS_LOG_ENABLE) {
            S_LOG?.i(message, *args)
        }
    }

    @JvmStatic
    fun v(message: String?, vararg args: Any?) {
        if (message != null && IS_LOG_ENABLE) {
            S_LOG?.v(message, *args)
        }
    }

    @JvmStatic
    fun w(message: String?, vararg args: Any?) {
        if (message != null && IS_LOG_ENABLE) {
            S_LOG?.w(message, *args)
        }
    }

    /**
     * Unlike the message-based calls, json and d(o) pass a null value on to the sink unchanged.
     */
    @JvmStatic
    fun json(string: String?) {
        if (IS_LOG_ENABLE) {
            S_LOG?.json(string)
        }
    }

    @JvmStatic
    fun d(o: Any?) {
        if (IS_LOG_ENABLE) {
            S_LOG?.d(o)
        }
    }

    @JvmStatic
    fun e(throwable: Throwable?, message: String?, vararg args: Any?) {
        if (message != null && IS_LOG_ENABLE) {
            S_LOG?.e(throwable, message, *args)
        }
    }

    private var IS_LOG_ENABLE = false

    private var S_LOG: ILog? = LogImpl()
}
