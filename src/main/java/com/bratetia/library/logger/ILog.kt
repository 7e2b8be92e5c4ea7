/*
 * Contract for a logging sink: leveled calls with format arguments, an error call that carries a
 * throwable, JSON text and arbitrary objects.
 */
package com.bratetia.library.logger

interface ILog {

    fun i(message: String, vararg args: Any?)

    fun d(message: String, vararg args: Any?)

    fun w(message: String, vararg args: Any?)

    fun e(message: String, vararg args: Any?)

    fun e(throwable: Throwable?, message: String, vararg args: Any?)

    fun v(message: String, vararg args: Any?)

    fun json(string: String?)

    fun d(o: Any?)
}
