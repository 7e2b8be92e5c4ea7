/*
 * Annotated module provider for auth whose onCreate and onDestroy hooks have empty bodies, so
 * neither does any work.
 */
package com.bratetia.module.auth

import android.app.Application
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.module.base.BaseModuleProvider

@ModuleAppAnno
class DGAuthModuleProvider : BaseModuleProvider() {
    override fun onCreate(app: Application) {
        // 初始化 UI 相关逻辑
    }

    override fun onDestroy() {

    }
}
