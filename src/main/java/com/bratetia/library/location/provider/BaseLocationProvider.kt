/*
 * Keeps the listener sets shared by location providers and fans results out to them. A subclass
 * calls notifyLocationChange and notifyLocationError to pass fixes and errors to the location
 * listeners. Behavior listeners are stored here, but the subclass reads them itself. Both sets
 * ignore duplicates and keep registration order.
 */
package com.bratetia.library.location.provider

import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationInfo

/**
 * Default implementation for IDGLocationProvider.
 */
abstract class BaseLocationProvider() : IDGLocationProvider {
    /**
     * Public and mutable so a subclass can iterate it directly; replacing the set drops every
     * behavior listener added so far.
     */
    var mBehaviorListeners: MutableSet<IDGBehaviorListener> = LinkedHashSet()
    private val mLocationListeners: MutableSet<IDGLocationListener> = LinkedHashSet()

    override fun registerLocationListener(listener: IDGLocationListener) {
        if (!mLocationListeners.contains(listener)) {
            mLocationListeners.add(listener)
        }
    }

    override fun addBehaviorListener(listener: IDGBehaviorListener) {
        mBehaviorListeners.add(listener)
    }

    override fun removeBehaviorListener(listener: IDGBehaviorListener) {
        mBehaviorListeners.remove(listener)
    }

    /**
     * Clears only location listeners; behavior listeners stay registered.
     */
    override fun unRegisterLocationListener() {
        mLocationListeners.clear()
    }

    override fun unRegisterLocationListener(listener: IDGLocationListener) {
        mLocationListeners.remove(listener)
    }

    /**
     * Notify IDGLocationListener that a new location has been received.
     *
     * @param dgLocationInfo the new location
     */
    fun notifyLocationChange(dgLocationInfo: DGLocationInfo) {
        // Listeners are called synchronously on the caller's thread, in registration order.
        for (iLocationListener in mLocationListeners) {
            iLocationListener.onReceiveLocation(dgLocationInfo)
        }
    }

    /**
     * Notify IDGLocationListener that an error has occurred.
     *
     * @param msg the error message
     */
    fun notifyLocationError(msg: String) {
        for (iLocationListener in mLocationListeners) {
            // A new error object is built for each listener.
            iLocationListener.onLocationError(DGLocationError(msg))
        }
    }
}
