/*
 * Binds MessageManager to the module lifecycle, initializing it with the Application on create and
 * cancelling it on destroy.
 */
package com.bratetia.module.message

import android.app.Application

import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class MessageModuleProvider : BaseModuleProvider() {

    override fun onCreate(app: Application) {
        MessageManager.initialize(app)
    }

    override fun onDestroy() {
        MessageManager.cancel()
    }
}
