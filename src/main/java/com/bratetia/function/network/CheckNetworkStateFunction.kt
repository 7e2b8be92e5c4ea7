/*
 * Answers the checkNetworkState bridge call with a numeric type: -1 when the JVM http proxy
 * properties are set, else -2 when a VPN network reports connected, else 0. The proxy check comes
 * first, so a proxy wins when both hold. If the stored flag dokit_config_net_delegate (default
 * true) is false, the reply is always 0.
 */
package com.bratetia.function.network

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.library.storage.DGStorage
import org.json.JSONObject

/**
 * 网络诊断
 */
class CheckNetworkStateFunction : BridgeFunction<JSONObject>() {

    private fun hasSystemProxy(): Boolean {
        val proxyHost = System.getProperty("http.proxyHost")
        val proxyPort = System.getProperty("http.proxyPort") ?: "-1"
        // A missing http.proxyPort defaults to -1, so a proxy host set without a port counts as no
        // proxy.
        val port = Integer.parseInt(proxyPort)
        return !TextUtils.isEmpty(proxyHost) && port != -1
    }

    companion object {
        internal fun isVpnConnected(context: Context): Boolean {
            val connect = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkInfo gives null when there is no VPN network, and that case reads as not
            // connected.
            val networkInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_VPN)
            return networkInfo?.isConnected ?: false
        }
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        val proxyOn = hasSystemProxy()
        val vpnConnected = isVpnConnected(source.context())
        val type = if (proxyOn) {
            -1
        } else if (vpnConnected) {
            -2
        } else {
            0
        }
        callback.onSuccess(mapOf("type" to (if (DGStorage.kvStorage.getBoolean("dokit_config_net_delegate", true)) type else 0)))
    }

    override fun funcName() = "checkNetworkState"
}
