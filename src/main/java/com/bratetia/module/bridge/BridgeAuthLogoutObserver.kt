/*
 * Resets HybridAuthCache on any observed value, even false or null: protocol becomes null, then
 * the autologin count and auth state are cleared.
 */
package com.bratetia.module.bridge

import androidx.lifecycle.Observer
import lib.core.common.auth.HybridAuthCache

object BridgeAuthLogoutObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        HybridAuthCache.instance().protocol(null)
        HybridAuthCache.instance().clearAutologinCount()
        HybridAuthCache.instance().clearAuthState()
    }
}
