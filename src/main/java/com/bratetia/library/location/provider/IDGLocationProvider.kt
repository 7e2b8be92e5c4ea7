package com.bratetia.library.location.provider

import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption

/**
 * A location source. Continuous updates go to registered listeners, while single requests go to
 * the listener passed in.
 */
interface IDGLocationProvider {
    /**
     * Get the latest location received from this provider.
     *
     * @return the latest location received from this provider.
     */
    fun lastKnownLocation(): DGLocationInfo?

    /**
     * Set the configuration options for this provider.
     *
     * @param locOption the configuration.
     */
    fun setLocationOption(locOption: DGLocationOption)

    /**
     * START |will APIs
     */
    fun startLocation()

    /**
     * Ends continuous updates started by startLocation. It has no effect if updates are not
     * running.
     */
    fun stopLocation()

    /**
     * One-shot request using its own options and listener. It does not touch the options set by
     * setLocationOption.
     */
    fun requestSingleFreshLocation(
        locOption: DGLocationOption,
        listener: IDGLocationListener,
        behaviorListener: IDGBehaviorListener?
    )

    fun addBehaviorListener(behaviorListener: IDGBehaviorListener)

    fun removeBehaviorListener(behaviorListener: IDGBehaviorListener)

    /**
     * Does nothing by default; providers that need privacy consent override it.
     */
    fun setUserAgreePrivacy(agree: Boolean) {

    }

    /**
     * END |will APIs
     */

    /**
     * START |class APIs
     */

    /**
     * Adds a new IDGLocationListener to this provider.
     *
     * @param listener the new IDGLocationListener.
     */
    fun registerLocationListener(listener: IDGLocationListener)

    /**
     * Removes all currently registered location listeners.
     */
    fun unRegisterLocationListener()

    /**
     * Removes the given location listener.
     *
     * @param listener the IDGLocationListener to remove.
     */
    fun unRegisterLocationListener(listener: IDGLocationListener)


    /**
     * END |class APIs
     */
}
