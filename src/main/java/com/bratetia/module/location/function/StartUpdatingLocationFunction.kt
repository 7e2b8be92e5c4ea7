/*
 * Implements the "startUpdatingLocation" bridge call. run asks for location permission; on grant,
 * startLocation checks that a system location provider is on, then starts a repeating provider
 * whose fixes reach JS as events keyed by guid. Listeners and providers are kept in LocationCache,
 * keyed first by source and then by guid. The lifecycle callback registered here clears both maps
 * for a source and stops its providers when that source is destroyed. Every failure carries the
 * guid in its data, so JS can match the failure to the session that asked.
 */
package com.bratetia.module.location.function

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.location.LocationManager
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.location.DGLocationHelper
import com.bratetia.library.location.DGLocationManager
import com.bratetia.library.location.IDGLocationListener
import com.bratetia.library.location.model.DGLocationOption
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.permission.OnPermissionCallback
import com.bratetia.library.uikit.dialog.DGDialogFragment
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class StartUpdatingLocationFunction : JSFunctionBase<JSONObject>() {

    companion object {
        const val GUID = "guid"
    }

    /**
     * Lazy, so each call of this function instance registers the same callback object.
     */
    private val lifecycleCallbackLazy = lazy {
        LocationLifecycleCallback()
    }

    val lifecycleCallback: IBridgeSourceLifecycleCallback get() = lifecycleCallbackLazy.value

    /**
     * Lint is silenced because startLocation is only reached from run's onGranted; calling it
     * directly skips the permission request.
     */
    @SuppressLint("MissingPermission")
    /**
     * @suppress
     */
    fun startLocation(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback,
    ) {
        val locationManager =
            source.context().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isNetworkEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Fails only when both network and GPS are off; either one being on lets updates start.
        if (!isNetworkEnabled && !isGpsEnabled) {
            // optBoolean is false for a missing key, so by default the call fails at once without
            // any dialog.
            if (!param.optBoolean("showOpenSetting")) {
                val data = JSONObject()
                data.put(GUID, param.optString(GUID))
                callback.onFail(
                    DGBridgeCode.PERMISSION_DENIED.errCode, "已授权但未开启GPS定位功能", data
                )
                return
            }

            // Both buttons fail the call with the same code and guid; the positive button also
            // opens the system location settings. The call never succeeds from this path, so JS
            // must call again after the user turns location on. The source context must be an
            // Activity to show the dialog.
            DGDialogFragment.create().setContent(R.string.location_permission_title_format)
                .setAutoDismiss(true).setNegativeButton(
                    R.string.location_cancel, Color.GRAY) { _, _, _ ->
                        val data = JSONObject()
                        data.put(GUID, param.optString(GUID))
                        callback.onFail(
                            DGBridgeCode.PERMISSION_DENIED.errCode, "已授权但未开启GPS定位功能", data
                        )
                    }.setPositiveButton(
                    R.string.location_permission_setting) { _, _, _ ->
                        val data = JSONObject()
                        data.put(GUID, param.optString(GUID))
                        callback.onFail(
                            DGBridgeCode.PERMISSION_DENIED.errCode, "已授权但未开启GPS定位功能", data
                        )
                        DGLocationHelper.launcherLocationSetting(source.context())
                    }.build()
                .showDialog(source.context() as Activity, "showLocationDeniedPermissions")

            // The outcome arrives later through a dialog button.
            return
        }
        // A missing guid becomes "", so all calls without a guid share one key, and each replaces
        // the previous call's provider.
        val guid = param.optString("guid")
        // The type defaults to "wgs84" and sets the provider's coordinate type.
        val type = param.optString("type", "wgs84")
        source.uiController().registerSourceLifecycleCallback(lifecycleCallback)

        // 持有的弱引用，随source的销毁自动释放
        val bridgeSourceRef = WeakReference(source)
        val callbackRef = WeakReference(callback)

        val locationListener = LocationUpdateListener(
            guid = guid, type = type, callbackRef = callbackRef, sourceRef = bridgeSourceRef
        )

        // The first call for a source creates its inner map; a repeated guid replaces the earlier
        // listener.
        LocationCache.listenersMap[source].let {
            if (it != null) {
                it[guid] = locationListener
            } else {
                LocationCache.listenersMap[source] = WeakHashMap<String, IDGLocationListener>().apply {
                    put(guid, locationListener)
                }
            }
        }

        // Updates come at an interval of 5000 with address lookup off.
        DGLocationOption.Builder()
            .setInterval(5000)
            .setNeedAddress(false)
            .setSetCoorType(type)
            .build()
            .let { locationOption ->
                DGLocationManager.getInstance().newLocationProvider()
                    .also {
                        // The same object is registered as both the location listener and the
                        // behavior listener before the start, so it receives the first fix and any
                        // errors.
                        it.setLocationOption(locationOption)
                        it.registerLocationListener(locationListener)
                        it.addBehaviorListener(locationListener)

                        // One provider is stored per source and guid. A later call with the same
                        // guid stops the earlier one; another guid's updates keep running.
                        LocationCache.providersMap.getOrPut(source) { mutableMapOf() }.put(guid, it)?.stopLocation()
                        // Starts only after storing, so a provider replaced under the same guid
                        // has already been stopped.
                        it.startLocation()
                        // Updates are running: the call answers now, the fixes follow as events.
                        callback.onSuccess(JSONObject().apply { put(GUID, guid) })
                    }
            }

    }

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        // The base run comes first; the permission result then decides the outcome asynchronously.
        super.run(source, param, callback)
        DGPermissions.with(source.context())
            .permission(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>?, all: Boolean) {
                    // Grant does not guarantee success: startLocation can still fail when no
                    // provider is on.
                    startLocation(source, param, callback)
                }

                // Denial fails with the guid attached, and no provider or listener is created.
                override fun onDenied(permissions: List<String?>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    DGBridgeCode.PERMISSION_DENIED.let {
                        val data = JSONObject()
                        data.put(GUID, param.optString(GUID))
                        callback.onFail(it.errCode, it.errMsg, data)
                    }

                }
            })
    }

    /**
     * This name also forms the event prefixes in LocationUpdateListener.
     */
    override fun funcName(): String {
        return "startUpdatingLocation"
    }
}
