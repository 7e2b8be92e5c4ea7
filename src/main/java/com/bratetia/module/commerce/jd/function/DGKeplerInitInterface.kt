/*
 * Callback pair reporting whether the Kepler SDK initialization succeeded or failed.
 */
package com.bratetia.module.commerce.jd.function

import androidx.annotation.Keep

@Keep
interface DGKeplerInitInterface {
    fun success()

    fun failure(errorMsg: String?)
}
