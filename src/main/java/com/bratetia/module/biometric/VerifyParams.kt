/*
 * Carries the options for one biometric verification request as a Parcelable data class, so it can
 * pass through an Intent or Bundle.
 */
package com.bratetia.module.biometric

import android.os.Parcelable
import androidx.annotation.Keep
import com.bratetia.module.DGLockConstants
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VerifyParams(
    var title: String? = null,
    var showBackBtn: Boolean = false,
    var otherWayTip: String? = null,
    var otherWay: List<OtherWayParams>? = null,
    var type: Int = 0,
    var identifier: String? = DGLockConstants.GLOBAL_IDENTIFIER,
    var api: Int = -1,
    var maxFailNumber: Int = 5,
    var failTimeInterval: Int = 5,
    var ticket: String? = null
) : Parcelable {
    val id: String
        get() {
        // Null or empty identifier falls back to GLOBAL_IDENTIFIER, so id is never null; e.g.
        // identifier = "" gives the global identifier.
        return if (identifier.isNullOrEmpty()) DGLockConstants.GLOBAL_IDENTIFIER else identifier ?: DGLockConstants.GLOBAL_IDENTIFIER
    }
}
