/*
 * Parcelable holder of gesture and fingerprint flags and an optional gesture result; only
 * fingerprint can be reassigned after construction.
 */
package com.bratetia.module.biometric

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LockResult(
    val gesture: Boolean = false,
    var fingerprint: Boolean = false,
    val gestureResult: String? = null
) : Parcelable
