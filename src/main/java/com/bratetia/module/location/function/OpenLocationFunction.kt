/*
 * Implements the "openLocation" bridge call. It asks for fine and coarse location permission, then
 * builds a map bean from the JS parameters and opens the map navigation screen. The permission
 * request is asynchronous, so the JS callback is answered only from onGranted or onDenied. Success
 * is reported as soon as the screen's start has been requested, not after the user acts on it.
 */
package com.bratetia.module.location.function

import android.Manifest
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.permission.OnPermissionCallback
import com.bratetia.module.map.MapNavigateActivity
import com.bratetia.module.map.MapNavigateBean
import org.json.JSONObject

class OpenLocationFunction : BridgeFunction<JSONObject>() {
    override fun funcName(): String {
        return "openLocation"
    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        DGPermissions
            .with(source.context())
            .permission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : OnPermissionCallback {

                override fun onGranted(permissions: List<String?>?, all: Boolean) {
                    try {
                        val bean = MapNavigateBean()
                        // optString gives "" for a missing key, optDouble gives NaN and optInt
                        // gives 0; none of these are checked before reaching the bean.
                        bean.address = param.optString("address")
                        bean.latitude = param.optDouble("latitude")
                        bean.longitude = param.optDouble("longitude")
                        bean.scale = param.optInt("scale")
                        // A missing or empty name or type leaves the bean's own default in place,
                        // since optString returns "" rather than null.
                        if (!param.optString("name").isNullOrEmpty()) {
                            bean.name = param.optString("name")
                        }
                        if (!param.optString("type").isNullOrEmpty()) {
                            bean.type = param.optString("type")
                        }
                        MapNavigateActivity.startMapNavigateActivity(source.context(), bean)
                        callback.onSuccess()
                    } catch (e: Exception) {
                        // Any exception while building the bean or starting the screen fails the
                        // call; the message is the code's errMsg followed directly by the
                        // exception message, with no separator.
                        DGBridgeCode.FUNCTION_NOT_IMPL.let {
                            callback.onFail(it.errCode, "${it.errMsg}${e.message}")
                        }
                    }

                }

                // Denial ends the call with PERMISSION_DENIED, and the map screen is never
                // started.
                override fun onDenied(permissions: List<String?>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    DGBridgeCode.PERMISSION_DENIED.let {
                        callback.onFail(it.errCode, it.errMsg)
                    }
                }
            })
    }
}
