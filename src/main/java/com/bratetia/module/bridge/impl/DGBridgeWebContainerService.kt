/*
 * Supplies the WebView-based bridge container: fragments are BridgeWebViewFragment instances
 * carrying the given arguments, and JS executors wrap a newly created WebView. initContainer has
 * to run before any WebView is created in the process, because Android only accepts a data
 * directory suffix before WebView is first used.
 */
package com.bratetia.module.bridge.impl

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.library.storage.IDGStorageCacheClear
import com.bratetia.library.storage.IDGStorageHostProvider
import com.bratetia.module.bridge.IBridgeContainerService
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.module.bridge.IBridgePageConfig
import com.bratetia.module.bridge.view.BridgeWebViewFragment
import com.blankj.utilcode.util.ProcessUtils

class DGBridgeWebContainerService : IBridgeContainerService {

    override fun <T> createBridgeFragment(bundle: Bundle?): T where T : Fragment, T : IBridgeFragment, T : IBridgePageConfig, T : IDGStorageCacheClear, T : IDGStorageHostProvider {
        val fragment: Fragment = BridgeWebViewFragment()
        fragment.arguments = bundle
        // This unchecked cast relies on BridgeWebViewFragment implementing every interface in T's
        // bounds.
        return fragment as T
    }

    /**
     * Each call creates a new WebView, so it must be called on the main thread.
     */
    override fun createBridgeJSExecutor(context: Context, sourceHost: String?): IBridgeJSExecutor {
        // A null sourceHost falls back to "bratetia".
        return WebViewBridgeJSExecutor(WebView(context), sourceHost ?: "bratetia")
    }

    override fun initContainer(context: Context) {
        // secondary processes need their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !ProcessUtils.isMainProcess()) {
            // The process name gives each non-main process its own suffix, and this API exists
            // only from Android P onward, hence the version check.
            WebView.setDataDirectorySuffix(ProcessUtils.getCurrentProcessName())
        }
    }
}
