/*
 * Subscribes the page to network changes. The first run creates one NetworkUtils listener and one
 * lifecycle callback. Each later change fires an onNetworkStatusChange event with the type label,
 * the proxy and VPN flags, and whether the source's context is the top activity. Both objects live
 * in fields of this function instance and are built at most once, under a class-wide lock. The
 * listener keeps the source passed to the first run, so every event is fired on that source, and
 * destroying a registered source unregisters the listener.
 */
package com.bratetia.function.network

import com.blankj.utilcode.util.NetworkUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.JSEventFunction
import com.bratetia.bridge.api.JSFunctionResp
import org.json.JSONObject

/**
 * 监听当前网络状态改变
 */
class NetworkStatusChangeFunction : JSEventFunction<JSONObject>() {
    /**
     * Kept after creation so that onDestroy can unregister this same object. Nothing in this class
     * resets it to null.
     */
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null
    private var lifecycleCallback: IBridgeSourceLifecycleCallback? = null

    private fun emitNetworkStatus(source: IBridgeSource, type: NetworkUtils.NetworkType?) {
        // isViewAppear is true only while the source's own activity is the one in front.
        val isViewAppear = source.context() == com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        val networkType: String = when (type) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
            NetworkUtils.NetworkType.NETWORK_5G -> "5g"
            NetworkUtils.NetworkType.NETWORK_4G -> "4g"
            NetworkUtils.NetworkType.NETWORK_3G -> "3g"
            NetworkUtils.NetworkType.NETWORK_2G -> "2g"
            NetworkUtils.NetworkType.NETWORK_NO -> "none"
            else -> "unknown"
        }

        val data = JSONObject()
            .put("networkType", networkType)
            .put("isSystemProxyOn", NetworkUtils.isBehindProxy())
            .put("isVPNConnected", CheckNetworkStateFunction.isVpnConnected(source.context()))
            .put("isViewAppear", isViewAppear)

        source.eventController().fireEvent(
            source,
            funcName(),
            createJSONEventData(data),
            true
        )
    }

    override fun run(
        source: IBridgeSource,
        param: Event<JSONObject>
    ): JSFunctionResp? {
        // The outer check skips the lock once both fields exist. Inside the lock, each field is
        // checked again, so concurrent first calls still create only one of each.
        if (lifecycleCallback == null || networkListener == null) {
            synchronized(NetworkStatusChangeFunction::class.java) {
                if (networkListener == null) {
                    networkListener = object : NetworkUtils.OnNetworkStatusChangedListener {
                        override fun onConnected(type: NetworkUtils.NetworkType?) {
                            emitNetworkStatus(source, type)
                        }

                        override fun onDisconnected() {
                            // A disconnect is reported as NETWORK_NO, which maps to "none".
                            emitNetworkStatus(source, NetworkUtils.NetworkType.NETWORK_NO)
                        }
                    }

                    NetworkUtils.registerNetworkStatusChangedListener(networkListener)
                }
                if (lifecycleCallback == null) {
                    lifecycleCallback = object : IBridgeSourceLifecycleCallback.Impl() {
                        override fun onDestroy(bridgeSource: IBridgeSource) {
                            super.onDestroy(bridgeSource)
                            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
                        }
                    }
                }
            }
            // The callback is registered with the source of this call, only on calls that found a
            // field still null.
            source.uiController().registerSourceLifecycleCallback(lifecycleCallback!!)
        }
        return super.run(source, param)
    }

    override fun funcName() = "onNetworkStatusChange"
}
