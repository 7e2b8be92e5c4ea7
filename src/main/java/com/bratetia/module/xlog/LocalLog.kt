/*
 * Pairs an integer log level with a message that may be null.
 */
package com.bratetia.module.xlog

import androidx.annotation.Keep

@Keep
data class LocalLog(
    var level: Int,
    var message: String?
)
