package com.bratetia.module.location.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback

class LocationLifecycleCallback : IBridgeSourceLifecycleCallback.Impl() {

    override fun onDestroy(source: IBridgeSource) {
        super.onDestroy(source)
        // Drops every listener registered for the destroyed source and stops its providers.
        LocationCache.listenersMap.remove(source)
        LocationCache.providersMap.remove(source)?.values?.forEach { it.stopLocation() }
    }
}
