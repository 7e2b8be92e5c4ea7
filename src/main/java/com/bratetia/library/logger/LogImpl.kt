/*
 * Default ILog sink that DGLog starts with. Each leveled call runs its message and arguments
 * through formatMsg, json ignores its input, and d(o) only converts the object to text.
 */
package com.bratetia.library.logger

class LogImpl : ILog {
    override fun i(message: String, vararg args: Any?) {
        formatMsg(message, *args)
    }

    override fun d(message: String, vararg args: Any?) {
        formatMsg(message, *args)
    }

    override fun w(message: String, vararg args: Any?) {
        formatMsg(message, *args)
    }

    override fun e(message: String, vararg args: Any?) {
        formatMsg(message, *args)
    }

    override fun e(throwable: Throwable?, message: String, vararg args: Any?) {
        formatMsg(message, *args)
    }

    override fun v(message: String, vararg args: Any?) {
        formatMsg(message, *args)
    }

    override fun json(string: String?) {
    }

    override fun d(o: Any?) {
        o?.toString()
    }

    /**
     * 格式化log
     *
     * @param message log信息
     * @param args 参数
     * @return 格式化之后的log
     */
    private fun formatMsg(message: String, vararg args: Any?): String {
        var msg = message
        // Formats only when arguments exist, so "50% done" with no arguments is returned untouched
        // instead of being parsed as a format pattern.
        if (args.isNotEmpty()) {
            msg = String.format(message, *args)
        }
        return msg
    }

    companion object {
        const val TAG = "dglog"
    }
}
