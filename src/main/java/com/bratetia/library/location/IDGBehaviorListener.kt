/*
 * Callbacks for a location provider being disabled, enabled or changing status.
 */
package com.bratetia.library.location

import android.os.Bundle

interface IDGBehaviorListener {
    fun onProviderDisabled(provider: String)

    fun onProviderEnabled(provider: String)

    fun onStatusChanged(provider: String, status: Int, extras: Bundle)
}
