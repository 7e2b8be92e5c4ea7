/*
 * Wraps the Android LocationManager as a location provider that supports both continuous updates
 * and one-off fresh fixes. startLocation registers one shared listener with the first enabled
 * provider the option allows, trying GPS, then network, then passive. Each fix is converted to a
 * DGLocationInfo, cached, and handed to the registered listeners on the main thread through
 * handlerResult. requestSingleFreshLocation takes its own option and callback and bypasses the
 * registered listener set. setLocationOption must be called before startLocation or
 * lastKnownLocation, because without an option neither of them queries any provider.
 */
package com.bratetia.library.location.provider

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGAddress
import com.bratetia.library.location.model.DGLatLng
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.logger.DGLog
import java.util.Locale

class AndroidLocationProvider(private val mContext: Context) : BaseLocationProvider() {
    /**
     * Assigned by initManagerAndUpdateLastKnownLocation; registerForLocationUpdates, stopLocation
     * and the single-request paths read it only after that call has run.
     */
    private lateinit var mLocationManager: LocationManager
    /**
     * Most recent converted fix from the continuous listener or the pre-R single request; once it
     * is set, lastKnownLocation returns it without asking the system again.
     */
    private var mLastDGLocationInfo: DGLocationInfo? = null
    /**
     * Raw fix used as the fallback for lastKnownLocation; the system cache is consulted only while
     * this is null, and the continuous listener overwrites it.
     */
    private var mLastKnownLocation: Location? = null
    private var mLocationOption: DGLocationOption? = null
    private val mMainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * True from a successful registration in startLocation until stopLocation, so a second
     * startLocation does not register twice.
     */
    var isListening: Boolean = false
        get() = field
        private set
    /**
     * Set by the first continuous fix and never cleared, not even by stopLocation.
     */
    var hasLocationFound: Boolean = false
        private set

    /**
     * Runs the callback inline when already on the main thread, otherwise posts it to the main
     * looper, so listeners are invoked on the main thread; a posted callback runs after this
     * method has returned.
     */
    private fun handlerResult(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mMainHandler.post(runnable)
        }
    }

    @SuppressLint("MissingPermission")
    override fun lastKnownLocation(): DGLocationInfo? {
        // Returns the cached converted fix first; only when none exists does it fall back to the
        // system's last known location, converted without an address.
        if (mLastDGLocationInfo != null) {
            return mLastDGLocationInfo
        }
        initManagerAndUpdateLastKnownLocation(mContext)
        val location = mLastKnownLocation
        return if (location != null) toDGLocationInfo(location, false) else null
    }

    @SuppressLint("MissingPermission")
    private fun initManagerAndUpdateLastKnownLocation(context: Context) {
        mLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Without an option no provider is queried and mLastKnownLocation keeps its value.
        // Providers are tried GPS, network, passive, each only if the option enables it and only
        // while nothing has been found; for example, GPS returning null and network returning a
        // fix leaves passive unasked.
        if (mLocationOption != null) {
            if (mLastKnownLocation == null && mLocationOption!!.shouldUseGps) {
                mLastKnownLocation =
                    mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
            if (mLastKnownLocation == null && mLocationOption!!.shouldUseNetwork) {
                mLastKnownLocation =
                    mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }
            if (mLastKnownLocation == null && mLocationOption!!.shouldUsePassive) {
                mLastKnownLocation =
                    mLocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
            }
        }
    }

    private fun toDGLocationInfo(
        location: Location,
        needAddress: Boolean = false
    ): DGLocationInfo {
        DGLog.i(AndroidLocationProvider::class.simpleName + "toDGLocationInfo: $location")
        var dgLocationInfo: DGLocationInfo = DGLocationInfo(location)
        // A code of 0 and the wgs84 coordinate type are fixed for every fix from this provider,
        // matching the raw WGS84 latitude and longitude the platform reports.
        dgLocationInfo.code = 0
        dgLocationInfo.speed = location.speed
        dgLocationInfo.accuracy = location.accuracy
        dgLocationInfo.altitude = location.altitude
        dgLocationInfo.course = location.bearing
        dgLocationInfo.latLng = DGLatLng(location.latitude, location.longitude)
        dgLocationInfo.cootType = "wgs84"
        if (needAddress) {
            // The geocoder lookup runs synchronously on the calling thread and asks for at most
            // one result; an empty list or any exception leaves the address unset but still
            // returns the location.
            val gcd = Geocoder(mContext, Locale.getDefault())
            try {
                val addresses = gcd.getFromLocation(location.latitude, location.longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    DGLog.i(AndroidLocationProvider::class.simpleName + "toDGLocationInfo address: " + addresses)
                    val address = addresses[0]
                    val dgAddress: DGAddress = DGAddress.Builder()
                        .country(address.countryName)
                        .countryCode(address.countryCode)
                        .province(address.adminArea)
                        .city(address.locality)
                        .cityCode(address.locality)
                        .district(address.subLocality)
                        .street(address.subAdminArea)
                        .thoroughfare(address.thoroughfare)
                        .subThoroughfare(address.subThoroughfare)
                        .build()
                    dgLocationInfo.address = dgAddress
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return dgLocationInfo
    }

    override fun setLocationOption(locOption: DGLocationOption) {
        mLocationOption = locOption
    }

    override fun startLocation() {
        // A repeated call is ignored while listening; call stopLocation first so that a changed
        // option takes effect.
        if (isListening) {
            return
        }
        initManagerAndUpdateLastKnownLocation(mContext)
        // With no option set, nothing is registered and no error is reported.
        if (mLocationOption != null) {
            // The flag is raised before registering and lowered again only if every allowed
            // provider is disabled or excluded by the option.
            isListening = true

            // The first enabled provider wins and the rest are not registered, so only one
            // provider feeds mLocationListener at a time.
            if (mLocationOption!!.shouldUseGps) {
                if (registerForLocationUpdates(LocationManager.GPS_PROVIDER)) {
                    return
                }
            }
            if (mLocationOption!!.shouldUseNetwork) {
                if (registerForLocationUpdates(LocationManager.NETWORK_PROVIDER)) {
                    return
                }
            }
            if (mLocationOption!!.shouldUsePassive) {
                if (registerForLocationUpdates(LocationManager.PASSIVE_PROVIDER)) {
                    return
                }
            }

            isListening = false
            // The error goes to every registered location listener synchronously on the calling
            // thread, not through handlerResult.
            this.notifyLocationError("all provider no support")
        }
    }

    @SuppressLint("MissingPermission")
    private fun registerForLocationUpdates(provider: String): Boolean {
        // Returns false when the option is missing or the provider is disabled, which lets
        // startLocation try the next provider.
        if (mLocationOption == null) {
            return false
        }
        if (mLocationManager.isProviderEnabled(provider)) {
            // The option's interval and distance are the minimum time in milliseconds and the
            // minimum distance in meters between updates.
            val interval: Long = mLocationOption!!.interval
            mLocationManager.requestLocationUpdates(
                provider,
                interval,
                mLocationOption!!.distance,
                mLocationListener
            )
            return true
        }
        return false
    }


    override fun stopLocation() {
        if (isListening) {
            // Only the shared continuous listener is removed; single-request listeners remove
            // themselves.
            mLocationManager.removeUpdates(mLocationListener)
            isListening = false
        }
    }

    /**
     * Uses the given option for provider choice and address lookup, while the cached-location
     * refresh at the start still follows the option set through setLocationOption. Results and
     * errors go only to the given listener, not to the registered ones.
     */
    @SuppressLint("MissingPermission")
    override fun requestSingleFreshLocation(
        locOption: DGLocationOption,
        listener: IDGLocationListener,
        behaviorListener: IDGBehaviorListener?,
    ) {
        // To check for cached last location first.
        initManagerAndUpdateLastKnownLocation(mContext)

        // Fall back to NETWORK_PROVIDER if we fail to find any location and choose
        // NETWORK_PROVIDER over PASSIVE_PROVIDER.
        val providerId: String? = if (locOption.shouldUseGps &&
            mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        ) {
            LocationManager.GPS_PROVIDER
        } else if (locOption.shouldUseNetwork &&
            mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            LocationManager.NETWORK_PROVIDER
        } else if (locOption.shouldUsePassive &&
            mLocationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)
        ) {
            LocationManager.PASSIVE_PROVIDER
        } else null
        // When no allowed provider is enabled, the error is reported straight to the listener on
        // the calling thread and nothing is requested.
        if (providerId == null) {
            listener.onLocationError(DGLocationError("all provider is not enabled"))
            return
        }

        // On Android R and above the request goes through requestSingleLocationLegacy with fixed
        // criteria, so providerId and behaviorListener matter only on the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestSingleLocationLegacy(locOption, listener)
        } else {
            // Callbacks arrive on the main looper, and the listener stays registered only until
            // its first callback of any kind, which removes it.
            mLocationManager.requestSingleUpdate(providerId, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    DGLog.d(
                        AndroidLocationProvider::class.simpleName + "onLocationChanged:" + Thread.currentThread(),
                    )
                    val dgLocationInfo = toDGLocationInfo(location, locOption.needAddress)
                    handlerResult {
                        listener.onReceiveLocation(dgLocationInfo)
                    }
                    // Caching the converted fix here lets later lastKnownLocation calls return it.
                    mLastDGLocationInfo = dgLocationInfo
                    mLocationManager.removeUpdates(this)
                }

                override fun onProviderDisabled(provider: String) {
                    handlerResult {
                        behaviorListener?.onProviderDisabled(provider)
                    }
                    mLocationManager.removeUpdates(this)
                }

                override fun onProviderEnabled(provider: String) {
                    handlerResult {
                        behaviorListener?.onProviderEnabled(provider)
                    }
                    mLocationManager.removeUpdates(this)
                }

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                    handlerResult {
                        behaviorListener?.onStatusChanged(provider, status, extras)
                    }
                    mLocationManager.removeUpdates(this)
                }
            }, Looper.getMainLooper())
        }
    }

    @SuppressLint("MissingPermission")
    fun requestSingleLocationLegacy(locOption: DGLocationOption, listener: IDGLocationListener) {
        // Lets the system pick a provider matching fine, high-accuracy criteria and delivers one
        // fix on the main looper. The result goes directly to the given listener without
        // handlerResult and is not cached in mLastDGLocationInfo.
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
        criteria.verticalAccuracy = Criteria.ACCURACY_HIGH
        criteria.bearingAccuracy = Criteria.ACCURACY_HIGH
        criteria.speedAccuracy = Criteria.ACCURACY_HIGH
        criteria.powerRequirement = Criteria.ACCURACY_HIGH

        mLocationManager.requestSingleUpdate(criteria, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                listener.onReceiveLocation(toDGLocationInfo(location, locOption.needAddress))
                mLocationManager.removeUpdates(this)
            }
        }, Looper.getMainLooper())
    }

    /**
     * Single listener shared by all continuous registrations: startLocation adds it for one
     * provider and stopLocation removes it.
     */
    private val mLocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Stores both the raw fix and the converted one, so both lastKnownLocation paths see
            // it; an address is looked up only when the current option asks for one.
            mLastKnownLocation = location
            hasLocationFound = true
            val dgLocationInfo = toDGLocationInfo(location, mLocationOption?.needAddress == true)
            handlerResult {
                notifyLocationChange(dgLocationInfo)
            }
            mLastDGLocationInfo = dgLocationInfo
        }

        override fun onProviderDisabled(provider: String) {
            handlerResult {
                // Provider events go to every behavior listener in the inherited set, on the main
                // thread.
                for (behaviorListener in mBehaviorListeners) {
                    behaviorListener.onProviderDisabled(provider)
                }
            }
        }

        override fun onProviderEnabled(provider: String) {
            handlerResult {
                for (behaviorListener in mBehaviorListeners) {
                    behaviorListener.onProviderEnabled(provider)
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            handlerResult {
                for (behaviorListener in mBehaviorListeners) {
                    behaviorListener.onStatusChanged(provider, status, extras)
                }
            }
        }
    }
}
