/*
 * When the main process starts, this module provider initialises the shared location SDK with the
 * application and installs a default location provider on it.
 */
package com.bratetia.module.location

import android.app.Application

import app.modules.location.sdk.LocationSdk
import app.modules.location.sdk.provider.LocationProvider
import app.modules.location.sdk.impl.DefaultLocationProvider

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGLocationModuleProvider : BaseModuleProvider() {

    override fun onMainProcessCreate(app: Application) {
        super.onMainProcessCreate(app)
        with(LocationSdk.instance) {
            init(app)
            // The provider is assigned to the SDK before its own init call, so the SDK holds it
            // even when the context below is null and that init is skipped.
            val locationProvider: LocationProvider = DefaultLocationProvider()
            provider = locationProvider
            // The provider can only be initialised once the SDK holds a context
            context?.run {
                locationProvider.init(this)
            }
        }
    }

    override fun onDestroy() {

    }
}
