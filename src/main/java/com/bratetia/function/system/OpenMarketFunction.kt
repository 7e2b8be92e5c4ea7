/*
 * Opens an app-store details page for a package. This only happens on devices whose lowercased
 * manufacturer is in a fixed brand list, or that report a value for one system property. On other
 * devices, or when building or starting the intent throws, it fails with an extra map of brand,
 * ROM name, model and the install and promotion channels from IDGSystemService, so the page gets
 * device context for the failure. The intent targets a named market app when the page supplies
 * one; otherwise MarketIntentFactory builds it from the context. The base run is called before any
 * check.
 */
package com.bratetia.function.system

import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.function.system.impl.MarketIntentFactory
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGSystemService
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

class OpenMarketFunction : BridgeFunction<JSONObject>() {
    /**
     * These are compared with Build.MANUFACTURER lowercased under the default locale, so "Samsung"
     * matches. The match must be exact, so a name with extra words does not.
     */
    private val romBrands =
        arrayOf("huawei", "honor", "vivo", "meizu", "xiaomi", "samsung", "oppo")

    override fun funcName() = "openMarket"

    /**
     * Runs the getprop shell command and counts any non-empty first output line as the property
     * being present. An IOException from exec or from reading counts as absent.
     */
    private fun hasSystemProperty(name: String = "ro.build.version.opporom"): Boolean {
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var line: String? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("getprop $name")
            inputStreamReader = InputStreamReader(process.inputStream)
            bufferedReader = BufferedReader(inputStreamReader, 1024)
            line = bufferedReader.readLine()
            bufferedReader.close()
        } catch (ex: IOException) {
            return false
        } finally {
            try {
                inputStreamReader?.close()
            } catch (ignore: IOException) {
            }
            try {
                bufferedReader?.close()
            } catch (ignore: IOException) {
            }
            // The readers are closed and the process destroyed on every path, including after an
            // IOException.
            process?.destroy()
        }
        return line != null && line.isNotEmpty()
    }

    /**
     * 跳转到应用市场
     */
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        super.run(source, param, callback)

        // The || short-circuits, so listed brands never spawn the getprop process. Only unlisted
        // manufacturers pay for that shell call, which checks the default property name.
        if (romBrands.contains(Build.MANUFACTURER.lowercase(Locale.getDefault())) || hasSystemProperty()) {
            try {
                // packageName defaults to this app's package; marketPackageName and
                // marketClazzName default to "".
                val packageName = param.optString("packageName", AppUtils.getAppPackageName())
                val marketPackageName = param.optString("marketPackageName")
                val marketClazzName = param.optString("marketClazzName")
                val marketIntent: Intent = if (marketPackageName.isNotEmpty()) {
                    MarketIntentFactory.INSTANCE.createViewIntent("market://details?id=$packageName", marketPackageName, marketClazzName)
                } else {
                    MarketIntentFactory.INSTANCE.createMarketIntent(source.context(), packageName)
                }
                // The intent is started from the Activity behind the context when one is found,
                // and from the context itself otherwise.
                ActivityUtils.getActivityByContext(source.context())?.apply {
                    startActivity(marketIntent)
                } ?: source.context().startActivity(marketIntent)
                callback.onSuccess()
            } catch (e: Exception) {
                // The channel values are null when DGServiceManager has no IDGSystemService.
                val extra = mapOf(
                    "brand" to Build.BRAND,
                    "rom" to RomUtils.getRomInfo().name,
                    "model" to Build.MODEL,
                    "installChannel" to DGServiceManager.get(IDGSystemService::class.java)?.installChannel(),
                    "promotionChannel" to DGServiceManager.get(IDGSystemService::class.java)?.promotionChannel(),
                )
                callback.onFail(DGBridgeCode.LAUNCH_THIRD_PARTY_APP_FAILED.errCode, "跳转应用市场失败", extra)
            }
        } else {
            val extra = mapOf(
                "brand" to Build.BRAND,
                "rom" to RomUtils.getRomInfo().name,
                "model" to Build.MODEL,
                "installChannel" to DGServiceManager.get(IDGSystemService::class.java)?.installChannel(),
                "promotionChannel" to DGServiceManager.get(IDGSystemService::class.java)?.promotionChannel(),
            )
            callback.onFail(DGBridgeCode.FUNCTION_NOT_EXISTS.errCode, "未支持跳转应用市场", extra)
        }
    }
}
