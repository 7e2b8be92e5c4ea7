/*
 * Answers the getNetworkType bridge call with a JSON object. The object holds the connection type
 * as a lowercase label, whether the device is behind a proxy, and whether a VPN is connected,
 * using the VPN check from CheckNetworkStateFunction. The callback overload only adds the
 * ExecuteThread annotation with thread 2 and defers to the base implementation.
 */
package com.bratetia.function.network

import com.blankj.utilcode.util.NetworkUtils
import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.function.BridgeFunction
import org.json.JSONObject

/**
 * 获取网络类型
 */
class GetNetworkTypeFunction : BridgeFunction<JSONObject>() {
    override fun run(
        source: IBridgeSource,
        param: JSONObject
    ): JSFunctionResp {
        val value = NetworkUtils.getNetworkType()
        // Any other enum value, including a null type, falls through to "unknown".
        val networkType: String = when (value) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
            NetworkUtils.NetworkType.NETWORK_5G -> "5g"
            NetworkUtils.NetworkType.NETWORK_4G -> "4g"
            NetworkUtils.NetworkType.NETWORK_3G -> "3g"
            NetworkUtils.NetworkType.NETWORK_2G -> "2g"
            NetworkUtils.NetworkType.NETWORK_NO -> "none"
            else -> "unknown"
        }
        return JSFunctionResp.success(
            JSONObject()
                .put("networkType", networkType)
                .put("isSystemProxyOn", NetworkUtils.isBehindProxy())
                .put("isVPNConnected", CheckNetworkStateFunction.isVpnConnected(source.context()))
        )
    }

    @ExecuteThread(thread = 2)
    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
    }

    override fun funcName() = "getNetworkType"
}
