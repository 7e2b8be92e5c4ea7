/*
 * Bridges the Tencent location SDK to BaseLocationProvider. setLocationOption must come before
 * startLocation, which otherwise requests nothing. Each request is built from an option.
 * Continuous fixes reach the base class's notify methods through one shared listener, while
 * requestSingleFreshLocation answers its caller directly. Every good fix from either path is
 * converted to DGLocationInfo and cached for lastKnownLocation.
 */
package com.bratetia.library.location.tx

import android.content.Context
import android.os.Looper
import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGAddress
import com.bratetia.library.location.model.DGLatLng
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.location.provider.BaseLocationProvider
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest

/**
 * 腾讯定位：坐标类型与是否需要地址取自 DGLocationOption
 */
class TencentLocationProvider(private val mContext: Context) : BaseLocationProvider() {

    /**
     * Obtained on first use; setUserAgreePrivacy goes through the SDK's static call and does not
     * create it.
     */
    private val mLocationManager by lazy { TencentLocationManager.getInstance(mContext) }
    private var mLocationOption: DGLocationOption? = null
    /**
     * Latest converted fix from either path, preferred over the SDK's own last fix.
     */
    private var mLastDGLocationInfo: DGLocationInfo? = null

    private val mLocationListener = object : TencentLocationListener {
        override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
            if (error == TencentLocation.ERROR_OK && location != null) {
                val info = toDGLocationInfo(location)
                mLastDGLocationInfo = info
                notifyLocationChange(info)
            } else {
                // With no reason text the code is reported instead, e.g. "error 2" for code 2.
                notifyLocationError(reason ?: "error $error")
            }
        }

        override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        }
    }

    private fun request(option: DGLocationOption): TencentLocationRequest {
        // Set on the shared manager rather than on the request, so the type stays for later
        // conversions, whose cootType reads it back.
        mLocationManager.setCoordinateType(
            if (option.coorType == DGLocationOption.LocationCoorType.WGS84) TencentLocationManager.COORDINATE_TYPE_WGS84
            else TencentLocationManager.COORDINATE_TYPE_GCJ02
        )
        return TencentLocationRequest.create()
            .setInterval(option.interval)
            .setAllowGPS(option.shouldUseGps)
            .setRequestLevel(
                if (option.needAddress) TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA else TencentLocationRequest.REQUEST_LEVEL_GEO
            )
    }

    private fun toDGLocationInfo(location: TencentLocation): DGLocationInfo {
        val info = DGLocationInfo()
        info.code = 0
        info.latLng = DGLatLng(location.latitude, location.longitude)
        info.speed = location.speed
        info.accuracy = location.accuracy
        info.altitude = location.altitude
        info.course = location.bearing
        info.provider = location.provider
        // Labels the fix with the type set by the most recent request().
        info.cootType = if (mLocationManager.coordinateType == TencentLocationManager.COORDINATE_TYPE_WGS84) "wgs84" else "gcj02"
        location.address?.let {
            info.address = DGAddress.Builder().setAddress(it).build()
        }
        return info
    }

    override fun lastKnownLocation(): DGLocationInfo? {
        // Null only when nothing was cached and the SDK has no last fix either.
        return mLastDGLocationInfo ?: mLocationManager.lastKnownLocation?.let { toDGLocationInfo(it) }
    }

    override fun setLocationOption(locOption: DGLocationOption) {
        mLocationOption = locOption
    }

    override fun startLocation() {
        mLocationOption?.let {
            // Fixes arrive on the main looper, as in single requests.
            mLocationManager.requestLocationUpdates(request(it), mLocationListener, Looper.getMainLooper())
        }
    }

    override fun stopLocation() {
        // Single fresh requests register their own listeners, not this one.
        mLocationManager.removeUpdates(mLocationListener)
    }

    override fun requestSingleFreshLocation(
        locOption: DGLocationOption,
        listener: IDGLocationListener,
        behaviorListener: IDGBehaviorListener?
    ) {
        // A new listener per call answers only this caller and fills the cache, but does not go
        // through the base class's notify methods.
        mLocationManager.requestSingleFreshLocation(request(locOption), object : TencentLocationListener {
            override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
                if (error == TencentLocation.ERROR_OK && location != null) {
                    val info = toDGLocationInfo(location)
                    mLastDGLocationInfo = info
                    listener.onReceiveLocation(info)
                } else {
                    listener.onLocationError(DGLocationError(reason ?: "error $error"))
                }
            }

            override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
            }
        }, Looper.getMainLooper())
    }

    override fun setUserAgreePrivacy(agree: Boolean) {
        // Static SDK switch; it does not need the lazy manager.
        TencentLocationManager.setUserAgreePrivacy(agree)
    }
}
