/*
 * Marked with ModuleAppAnno as an application lifecycle hook for the media module; its onCreate
 * and onDestroy are empty, so no work runs there.
 */
package com.bratetia.module.media

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.application.IApplicationLifecycle

@ModuleAppAnno
class DGMediaModuleProvider : IApplicationLifecycle {
    override fun onCreate(app: Application) {
    }

    override fun onDestroy() {

    }
}
