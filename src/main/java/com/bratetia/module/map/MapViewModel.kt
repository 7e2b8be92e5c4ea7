/*
 * Feeds the device's location to the map by adapting Tencent location updates to the map SDK's
 * LocationSource. The init block prepares a manager and a request for a fix every 3000 ms with GPS
 * allowed. The map calls activate to start updates and deactivate to stop them. Each successful
 * fix is copied into an Android Location for the map and stored in lastLatLng for the activity's
 * locate button.
 */
package com.bratetia.module.map

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

internal class MapViewModel(application: Application) : AndroidViewModel(application) {
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null
    private var locationListener: TencentLocationListener? = null
    /**
     * Set by activate; fixes are dropped while it is null.
     */
    private var changedListener: LocationSource.OnLocationChangedListener? = null
    var locationSource: LocationSource? = null
    var lastLatLng: LatLng? = null
        private set

    init {
        locationManager = TencentLocationManager.getInstance(application)
        locationRequest = TencentLocationRequest.create()
            .setInterval(3000L)
            .setAllowGPS(true)
        initListeners()
    }

    private fun initListeners() {
        var mLocationListener = object : TencentLocationListener {
            override fun onLocationChanged(
                location: TencentLocation,
                error: Int,
                reason: String
            ) {
                // A fix with any error code other than ERROR_OK is ignored and lastLatLng keeps
                // its previous value.
                if (error == TencentLocation.ERROR_OK && changedListener != null) {
                    lastLatLng = LatLng(location.latitude, location.longitude)
                    // Copies only provider, position, accuracy and bearing.
                    val newLocation = Location(location.provider)
                    newLocation.latitude = location.latitude
                    newLocation.longitude = location.longitude
                    newLocation.accuracy = location.accuracy
                    newLocation.bearing = location.bearing
                    changedListener?.onLocationChanged(newLocation)
                }
            }

            override fun onStatusUpdate(name: String, status: Int, desc: String) {

            }
        }

        locationListener = mLocationListener

        locationSource = object : LocationSource {
            override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
                changedListener = onLocationChangedListener
                // Rebuilds what a previous deactivate cleared, so the source can be activated
                // again.
                locationManager = locationManager ?: TencentLocationManager.getInstance(getApplication<Application>())
                locationRequest = locationRequest ?: TencentLocationRequest.create()
                    .setInterval(3000L)
                    .setAllowGPS(true)
                // Callbacks arrive on the main looper, so lastLatLng and the map listener change
                // on the UI thread.
                locationManager?.requestLocationUpdates(
                    locationRequest,
                    mLocationListener,
                    Looper.getMainLooper()
                )
            }

            override fun deactivate() {
                // Removes the same listener object that activate registered.
                locationManager?.removeUpdates(mLocationListener)
                locationManager = null
                locationRequest = null
            }
        }
    }
}
