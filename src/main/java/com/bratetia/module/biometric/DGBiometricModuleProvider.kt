/*
 * Routes the biometric library's log output into DGLog and registers biometric providers with the
 * shared DGBiometricManager when the module is created. Providers are added in a fixed order:
 * Soter, then the API 28 system provider on Android P and later, then the API 23 system provider.
 * init is called only after all providers have been added.
 */
package com.bratetia.module.biometric

import android.app.Application
import android.os.Build

import com.bratetia.library.biometric.soter.SoterBiometricProvider
import com.bratetia.library.biometric.system.DGBiometricManager
import com.bratetia.library.biometric.system.Logger
import com.bratetia.library.biometric.system.Printer
import com.bratetia.library.biometric.system.SysBiometricApi23Provider
import com.bratetia.library.biometric.system.SysBiometricApi28Provider
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGBiometricModuleProvider : BaseModuleProvider() {

    override fun onCreate(app: Application) {
        // Plain messages are logged at verbose level; messages with an exception go to error level
        // together with that exception.
        Logger.get().setLogger(object : Printer {
            override fun log(tag: String?, message: String?) {
                DGLog.v("$tag, $message")
            }

            override fun log(tag: String?, message: String?, e: Exception?) {
                DGLog.e(e, "$tag, $message")
            }
        })
        DGBiometricManager.sInstance.addProvider(SoterBiometricProvider())
        // SysBiometricApi28Provider is registered only when SDK_INT is at least 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DGBiometricManager.sInstance.addProvider(SysBiometricApi28Provider())
        }
        DGBiometricManager.sInstance.addProvider(SysBiometricApi23Provider())
        DGBiometricManager.sInstance.init(app)
    }

    /**
     * Nothing is released here.
     */
    override fun onDestroy() {

    }

}
