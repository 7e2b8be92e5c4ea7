package com.bratetia.library.location

import com.bratetia.library.location.model.DGLocationInfo

/**
 * Event handler for a geographic location provider.
 */
interface IDGLocationListener {
    /**
     * Handle a location change.
     *
     * @param info the new location.
     */
    fun onReceiveLocation(info: DGLocationInfo)

    /**
     * Handle a location error.
     *
     * @param error the error.
     */
    fun onLocationError(error: DGLocationError)
}
