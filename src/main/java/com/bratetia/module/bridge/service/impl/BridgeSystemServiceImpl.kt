/*
 * Supplies device and session facts to the bridge. It reads the web environment from the app
 * config service, keeps a random session id per instance, and maps the launch source, held on the
 * shared BizLog instance, to a numeric code. Install channel, first-launch flag and promotion
 * channel return fixed values.
 */
package com.bratetia.module.bridge.service.impl

import sdk.base.bridge.api.service.BridgeSystemService
import sdk.base.library.log.biz.BizLog
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.base.service.IDGConfigService
import java.util.UUID

@ServiceAnno(BridgeSystemService::class)
class BridgeSystemServiceImpl : BridgeSystemService {
    override fun environment(): String {
        // The !! throws if no IDGConfigService is registered.
        val dgConfigService = DGServiceManager.get(IDGConfigService::class.java)!!
        return dgConfigService.appEnvironmentConfig.webEnv
    }

    /**
     * Generated once when the instance is created, so it stays the same for that instance's whole
     * life.
     */
    private val mSessionId: String = UUID.randomUUID().toString()

    override fun getSessionId(): String? {
        return mSessionId
    }

    fun getLaunchFrom(): String? {
        return BizLog.getInstance().launchFrom
    }

    fun setLaunchFrom(value: String?) {
        BizLog.getInstance().launchFrom = value
    }

    override fun getLaunchFromCode(): Int {
        // Unknown or missing launch sources map to 0
        return when (getLaunchFrom()) {
            "main" -> 1
            "push" -> 2
            "share_h5" -> 3
            else -> 0
        }
    }

    override fun installChannel(): String? {
        return null
    }

    fun isFirstLaunch(): Boolean {
        return false
    }

    fun promotionChannel(): String? {
        return null
    }
}
