/*
 * Answers the getStepCounter JS call with one reading of the device's hardware step counter
 * sensor. Where the OS level requires it, run first obtains ACTIVITY_RECOGNITION through
 * DGPermissions. registerStepSensor then attaches a StepCounterListener, which reports the first
 * sensor event to JS and unregisters itself. A denied permission or a missing sensor ends the call
 * without registering anything.
 */
package com.bratetia.module.health.function

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.permission.OnPermissionCallback

import org.json.JSONObject

class GetStepCounterFunction : JSFunctionBase<JSONObject>() {
    override fun funcName(): String {
        return "getStepCounter"
    }

    override fun run(
        source: IBridgeSource,
        param: JSONObject,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
        // API 29 is where ACTIVITY_RECOGNITION became a runtime permission, so older versions go
        // straight to the sensor.
        if (Build.VERSION.SDK_INT >= 29) {
            DGPermissions.with(source.context()).permission(Manifest.permission.ACTIVITY_RECOGNITION)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String?>?, all: Boolean) {
                        registerStepSensor(source, callback)
                    }

                    // Denial ends the call with PERMISSION_DENIED, whether or not the user chose
                    // never to be asked again.
                    override fun onDenied(permissions: List<String?>?, never: Boolean) {
                        super.onDenied(permissions, never)
                        callback.onFail(
                            HealthErrorCode.PERMISSION_DENIED.errCode,
                            HealthErrorCode.PERMISSION_DENIED.errMsg
                        )
                    }
                })
        } else {
            registerStepSensor(source, callback)
        }
    }

    fun registerStepSensor(source: IBridgeSource, callback: IJSFunctionCallback) {
        val sensorManager =
            source.context().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val detector = sensorManager.getDefaultSensor(
            Sensor.TYPE_STEP_COUNTER
        )
        // Without a step counter there is no reading, so JS gets the same -1 values as a null event.
        if (detector == null) {
            callback.onSuccess(mapOf("steps" to -1f, "accuracy" to -1))
            return
        }
        // Each call registers a fresh listener, which stays registered until the first
        // onSensorChanged arrives.
        sensorManager.registerListener(
            StepCounterListener(callback, sensorManager),
            detector, SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    private class StepCounterListener constructor(
        val callback: IJSFunctionCallback,
        val sensorManager: SensorManager
    ) : SensorEventListener {

        override fun onSensorChanged(event: SensorEvent?) {
            // TYPE_STEP_COUNTER reports a cumulative float count since the last reboot, so a value
            // such as 1520.0 is passed on as is, not as today's steps. A null event gives -1 for
            // both values.
            val steps = event?.values?.get(0) ?: -1f
            val accuracy = event?.accuracy ?: -1
            callback.onSuccess(mapOf("steps" to steps, "accuracy" to accuracy))
            sensorManager.unregisterListener(this)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }
    }
}
