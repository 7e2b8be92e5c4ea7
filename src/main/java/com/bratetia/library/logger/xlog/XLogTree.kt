package com.bratetia.library.logger.xlog

import android.os.Build

import com.bratetia.library.logger.DGLog
import com.tencent.mars.xlog.Log
import timber.log.Timber

import java.util.regex.Pattern

open class XLogTree : Timber.Tree() {

    /**
     * Frames from these classes are skipped when deriving a tag, so the tag names the calling
     * class.
     */
    private val fqcnIgnore = listOf(
        Timber::class.java.name,
        Timber.Forest::class.java.name,
        Timber.Tree::class.java.name,
        Timber.DebugTree::class.java.name,
        XLogTree::class.java.name,
        DGLog::class.java.name,
        XLogger::class.java.name
    )

    open fun createStackElementTag(element: StackTraceElement): String? {
        val tagMap = mapOf(
            "com.bratetia.module" to "m",
            "com.bratetia.library" to "l",
            "com.bratetia.function" to "f",
            "com.bratetia.bridge" to "b"
        )
        var className = element.className.substringAfterLast('.')
        // 缩短tag值
        tagMap.forEach {
            if (element.className.startsWith(it.key)) {
                className = element.className.replace(it.key, it.value)
            }
        }
        // Strips a trailing chain of anonymous-class indices, so "Foo$1$2" becomes "Foo".
        val m = ANONYMOUS_CLASS.matcher(className)
        //remove lambda expression
        if (m.find()) {
            className = m.replaceAll("")
        }
        // Truncate long tags only below API 26.
        return if (className.length > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < 26) {
            className.take(21)
        } else {
            className
        }
    }

    /**
     * The tag given through Timber.tag, else one derived from the calling class.
     */
    private fun getTag(tag: String?): String? {
        if (tag == null) {
            // Frame 0 is this method, which sits in an ignored class. If every frame is ignored,
            // an exception is thrown instead of returning null.
            val stackTrace = Throwable().stackTrace
            stackTrace.forEach {
                if (fqcnIgnore.contains(it.className)) {
                } else {
                    return createStackElementTag(it)
                }
            }
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }
        return tag
    }

    override fun log(priority: Int, explicitTag: String?, message: String, t: Throwable?) {
        val tag = getTag(explicitTag)
        // A message of up to MAX_LOG_LENGTH goes to xlog whole; a longer one is split below and
        // its parts come back here. Priorities not listed below are dropped.
        if (message.length <= MAX_LOG_LENGTH) {
            when (priority) {
                android.util.Log.VERBOSE -> {
                    Log.v(tag, message)
                }
                android.util.Log.DEBUG -> {
                    Log.d(tag, message)
                }
                android.util.Log.INFO -> {
                    Log.i(tag, message)
                }
                android.util.Log.WARN -> {
                    Log.w(tag, message)
                }
                android.util.Log.ERROR, android.util.Log.ASSERT -> {
                    if (t == null) Log.e(tag, message) else Log.e(tag, message, t)
                }
                else -> {
                }
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length: Int = message.length
        while (i < length) {
            var newline: Int = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                // Chunks of at most MAX_LOG_LENGTH go to xlog like a short message: a
                // 9000-character line logs as 4000, 4000 and 1000. An empty line still logs one
                // empty part.
                val end: Int = Math.min(newline, i + MAX_LOG_LENGTH)
                val part: String = message.substring(i, end)
                log(priority, tag, part, null)
                i = end
            } while (i < newline)
            // Steps past the newline so that it is not printed.
            i++
        }
    }

    companion object {
        private const val MAX_LOG_LENGTH = 4000
        private const val MAX_TAG_LENGTH = 23
        private val ANONYMOUS_CLASS =
            Pattern.compile("(\\$\\d+)+$")
    }

    private fun createMessage(message: String, vararg args: Any?): String {
        return if (args.isNotEmpty()) message.format(*args) else message
    }

}
