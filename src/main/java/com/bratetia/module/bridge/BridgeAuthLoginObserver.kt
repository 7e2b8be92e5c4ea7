/*
 * Forwards each observed string, null included, unchanged to HybridAuthCache's protocol call.
 */
package com.bratetia.module.bridge

import androidx.lifecycle.Observer
import lib.core.common.auth.HybridAuthCache

object BridgeAuthLoginObserver : Observer<String> {
    override fun onChanged(t: String?) {
        val needAuthUrl = t
        HybridAuthCache.instance().protocol(needAuthUrl)
    }
}
