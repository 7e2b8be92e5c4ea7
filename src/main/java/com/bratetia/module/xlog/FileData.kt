/*
 * Holds a mutable list of path strings, which is null until one is supplied.
 */
package com.bratetia.module.xlog

import androidx.annotation.Keep

@Keep
data class FileData(
    var androidPaths: MutableList<String>? = null
)
