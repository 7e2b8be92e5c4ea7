/*
 * Answers system-level queries. The session id is fixed per instance. Channel and first-launch
 * values come from ChannelManager. The launch source is kept in a settable field. The web
 * environment is read from the config service.
 */
package com.bratetia.module.common.impl.service

import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.api.service.IDGSystemService
import com.bratetia.module.common.impl.ChannelManager
import java.util.UUID

@ServiceAnno(IDGSystemService::class)
class DGSystemServiceImpl : IDGSystemService {

    /**
     * A random UUID created at construction, so each new instance has a different session id.
     */
    private val mSessionId = UUID.randomUUID().toString()

    override val sessionId: String
        get() = mSessionId

    override fun installChannel(): String? {
        return ChannelManager.channelFromApk
    }

    override fun promotionChannel(): String? {
        return ChannelManager.firstInstallChannel
    }

    override fun isFirstLaunch(): Boolean {
        return ChannelManager.firstLaunch
    }

    /**
     * Reads as 1 until setLaunchFrom is called.
     */
    private var mLaunchFrom: Int = 1

    override val launchFrom: Int
        get() = mLaunchFrom

    override fun setLaunchFrom(launchFrom: Int) {
        mLaunchFrom = launchFrom
    }

    override fun environment(): String {
        // The config service is looked up on every call, not cached.
        val appConfigService = DGServiceManager.requiredGet(IDGConfigService::class.java)
        return appConfigService.getAppEnvironmentConfig().webEnv
    }

    /**
     * Every read returns a new empty LinkedHashMap, so changes made by a caller are not kept.
     */
    override val extra: Map<String, Any?>
        get() {
            return LinkedHashMap()
        }
}
