/*
 * Answers the JS bridge call "getLocation" with a single location fix. run first asks for fine and
 * coarse location permission. On a grant, fetchLocation checks that system location is switched
 * on, and when it is off it can offer a dialog that leads to the settings. It then builds an
 * option from the call's parameters and asks a provider for one fresh fix. LocationReceiver turns
 * the fix into a JSON result or reports its error, and LocationBehaviorListener fails the call
 * when the provider is disabled.
 */
package com.bratetia.module.location.function

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.os.Bundle

import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.location.DGLocationError
import com.bratetia.library.location.DGLocationHelper
import com.bratetia.library.location.DGLocationManager
import com.bratetia.library.location.IDGBehaviorListener
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationInfo
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.permission.OnPermissionCallback
import com.bratetia.library.uikit.dialog.DGDialogConfig
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.module.launcher.R

import org.json.JSONObject

/**
 * 获取用户的当前地理位置
 */
class GetLocationFunction : JSFunctionBase<JSONObject>() {

    @ExecuteThread(thread = 0)
    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        DGPermissions.with(source.context())
            .permission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request(object : OnPermissionCallback {
                // Proceeds whatever the value of all, so any grant reported here leads to a fetch.
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    fetchLocation(source.compatActivity, param, callback)
                }

                // Denial fails the call with the bridge's own permission code and message; the
                // never flag only reaches the base handler.
                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    callback.onFail(
                        DGBridgeCode.PERMISSION_DENIED.errCode,
                        DGBridgeCode.PERMISSION_DENIED.errMsg
                    )
                }
            })
    }

    private fun fetchLocation(
        activity: Activity,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        if (!DGLocationHelper.isLocationOpen(activity)) {
            // When "showOpenSetting" is absent, optBoolean yields false, and the call fails at
            // once with the location-off message.
            if (param.optBoolean("showOpenSetting")) {
                // Both buttons fail the call with the same code and message, and auto-dismiss
                // closes the dialog after either tap.
                DGDialogFragment.create().setContent(R.string.location_permission_location_format)
                    .setAutoDismiss(true)
                    .setNegativeButton(R.string.location_cancel, Color.GRAY) { _: Int, _: DGDialogConfig.Button, _: DGDialogFragment ->
                        callback.onFail(
                            DGBridgeCode.PERMISSION_DENIED.errCode,
                            activity.getString(R.string.common_system_location_close)
                        )
                    }
                    .setPositiveButton(R.string.location_permission_setting) { _: Int, _: DGDialogConfig.Button, _: DGDialogFragment ->
                        callback.onFail(
                            DGBridgeCode.PERMISSION_DENIED.errCode,
                            activity.getString(R.string.common_system_location_close)
                        )
                        // The call is already failed before settings open, so the page has to call
                        // again after the user returns.
                        DGLocationHelper.launcherLocationSetting(activity)
                    }
                    .build()
                    .showDialog(activity, "showLocationDeniedPermissions")
            } else {
                callback.onFail(
                    DGBridgeCode.PERMISSION_DENIED.errCode,
                    activity.getString(R.string.common_system_location_close)
                )
            }
            return
        }
        // Coordinate type defaults to "gcj02" when the call gives none; the same value is read
        // again nowhere else.
        val coorType = param.optString("type", "gcj02")
        // needAddress defaults to false here and is re-checked with the same default in
        // LocationReceiver, so the option and the result agree.
        val option = DGLocationOption.Builder()
            .setInterval(5000)
            .setNeedAddress(param.optBoolean("needAddress", false))
            .setSetCoorType(coorType)
            .build()
        // If the manager returns no provider, no request is made, and nothing here ever calls the
        // callback.
        val provider = DGLocationManager.getInstance().newLocationProvider(param.optString("provider"))
        provider?.requestSingleFreshLocation(
            option,
            LocationReceiver(callback, param),
            LocationBehaviorListener(callback)
        )
    }

    override fun funcName(): String {
        return "getLocation"
    }

    /**
     * Keeps the call's parameters so the result includes the address only when it was asked for.
     */
    class LocationReceiver(
        private val callback: IJSFunctionCallback,
        private val param: JSONObject
    ) :
        IDGLocationListener {
        override fun onReceiveLocation(location: DGLocationInfo) {
            val result = JSONObject()
            result.put("latitude", location.latitude)
            result.put("longitude", location.longitude)
            result.put("speed", location.speed)
            result.put("accuracy", location.accuracy)
            result.put("altitude", location.altitude)
            result.put("course", location.course)
            if (param.optBoolean("needAddress", false)) {
                // org.json drops a key whose value is null, so a missing address leaves "address"
                // out of the result rather than setting it to null.
                result.put("address", location.address?.address)
            }
            callback.onSuccess(result)
        }

        override fun onLocationError(locationError: DGLocationError) {
            // Reports provider errors with the generic inner-error code and passes on the
            // provider's message.
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, locationError.message)
        }
    }

    /**
     * Only a disabled provider reports back; status changes and re-enabling are ignored.
     */
    class LocationBehaviorListener(private val callback: IJSFunctionCallback) :
        IDGBehaviorListener {
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
            callback.onFail(DGBridgeCode.INNER_ERROR.errCode, "onProviderDisabled")
        }

    }
}
