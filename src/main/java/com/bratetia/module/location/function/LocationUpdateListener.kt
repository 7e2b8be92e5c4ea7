/*
 * Forwards the events of one location provider to the JS side of a bridge source, each sent under
 * a prefix plus the session's guid so that several update sessions running at once can be told
 * apart. The payload also carries the guid. The source is held weakly, so once it is gone, events
 * are dropped without error. Fixes go to the location-changed channel. A disabled provider and a
 * location error both go to the error channel. Status changes and a provider being enabled are
 * ignored.
 */
package com.bratetia.module.location.function

import android.os.Bundle
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.toJSONObject
import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationInfo
import org.json.JSONObject
import java.lang.ref.WeakReference

class LocationUpdateListener(
    private val sourceRef: WeakReference<IBridgeSource>,
    private val guid: String,
    val type: String = "wgs84",
    val callbackRef: WeakReference<IJSFunctionCallback>,
) : IDGLocationListener, IDGBehaviorListener {

    companion object {
        /**
         * Event names are a prefix joined to the guid: guid "a1" gives
         * "N2JS_MULTI_startUpdatingLocation_onLocationChanged_a1".
         */
        private const val N2JS_ON_LOCATION_CHANGED = "N2JS_MULTI_startUpdatingLocation_onLocationChanged_"
        private const val N2JS_ON_ERROR = "N2JS_MULTI_startUpdatingLocation_onError_"
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    /**
     * Only reports the disabled provider to JS; the provider's updates are not stopped here.
     */
    override fun onProviderDisabled(provider: String) {
        sourceRef.get()?.eventSender()?.send(N2JS_ON_ERROR + guid, JSONObject().apply {
            put("guid", guid)
            put("errMsg", "provider[$provider] is disabled")
        })
    }

    override fun onReceiveLocation(location: DGLocationInfo) {
        // The address entry is null whenever the fix carries no address object.
        sourceRef.get()?.eventSender()?.send(N2JS_ON_LOCATION_CHANGED + guid, mapOf(
            "guid" to guid,
            "speed" to location.speed,
            "accuracy" to location.accuracy,
            "altitude" to location.altitude,
            "course" to location.course,
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "address" to location.address?.address
        ).toJSONObject())
    }

    override fun onLocationError(locationError: DGLocationError) {
        sourceRef.get()?.eventSender()?.send(N2JS_ON_ERROR + guid, JSONObject().apply {
            put("guid", guid)
            put("errMsg", locationError.message)
        })
    }
}
