/*
 * Parcelable, mutable holder for an optional title and event name; @Keep stops shrinking tools
 * from removing or renaming it.
 */
package com.bratetia.module.biometric

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OtherWayParams(var title: String? = null, var eventName: String? = null) : Parcelable
