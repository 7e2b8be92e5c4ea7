/*
 * Contract for a service that supplies app configuration beans and checks URLs. It has one
 * required global config and optional navigation bar, launcher, share, intercept, home page and
 * environment configs. It also has an optional inject list, checks for URL interception and the
 * more menu, and refresh calls.
 */
package com.bratetia.module.base.service

import com.bratetia.library.router.support.AutoInitializer
import com.bratetia.module.model.config.AppEnvironmentConfigBean
import com.bratetia.module.model.config.AppGlobalConfigBean
import com.bratetia.module.model.config.BridgeInjectConfigBean
import com.bratetia.module.model.config.BridgeInterceptConfigBean
import com.bratetia.module.model.config.BridgeNavBarConfigBean
import com.bratetia.module.model.config.BridgeShareConfigBean
import com.bratetia.module.model.config.HomePageConfigBean
import com.bratetia.module.model.config.LauncherConfigBean

interface IDGConfigService : AutoInitializer {

    /**
     * Runtime retention keeps this annotation on refresh's parameter visible to reflection; AUTH
     * is a var, so its value can be reassigned.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type {

        companion object {
            var AUTH: String = "auth"
        }
    }


    val appGlobalConfig: AppGlobalConfigBean


    val bridgeNavBarConfig: BridgeNavBarConfigBean?


    val launcherConfigBean: LauncherConfigBean?


    fun isInterceptUrl(url: String): Boolean


    val bridgeShareConfigBean: BridgeShareConfigBean?


    val interceptConfigBean: BridgeInterceptConfigBean?


    val injectList: List<BridgeInjectConfigBean>?


    val homePageConfig: HomePageConfigBean?


    val appEnvironmentConfig: AppEnvironmentConfigBean?


    fun isShowMoreMenu(url: String): Boolean


    fun setMoreMenuShow(show: Boolean)

    fun refresh()

    fun refresh(@Type type: String)
}
