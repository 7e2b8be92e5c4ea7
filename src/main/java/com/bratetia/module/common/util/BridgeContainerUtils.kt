/*
 * Checks at runtime whether the X5 WebView fragment class can be loaded, and reads or writes a
 * stored flag, defaulting to true, that turns that container on or off.
 */
package com.bratetia.module.common.util

import com.bratetia.library.storage.DGStorage

object BridgeContainerUtils {

    /**
     * 是否已集成 X5 WebView 容器（通过反射检测）
     */
    @JvmStatic
    val isX5WebViewContainerInstalled: Boolean
        get() {
            return try {
                // The class is looked up by name, so a missing class gives false instead of
                // failing to build.
                Class.forName("com.bratetia.module.x5bridge.view.BridgeX5WebViewFragment")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

    @JvmStatic
    var isX5WebViewContainerEnabled: Boolean
        get() = DGStorage.kvStorage.getBoolean("dev_app_use_x5_webkit", true)
        set(value) {
            DGStorage.kvStorage.put("dev_app_use_x5_webkit", value)
        }

}
