/*
 * Location utilities: one axis of a decimal-degree position is turned into EXIF degree, minute and
 * second text, and its hemisphere letter comes from a separate call. The object also checks
 * whether GPS or network positioning is on, and opens the system location settings.
 */
package com.bratetia.library.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

object DGLocationHelper {

    /**
     * 度数转 EXIF 的“度/1,分/1,秒/1000”格式，符号由 latitudeRef / longitudeRef 表示
     */
    @JvmStatic
    fun convert(value: Double): String {
        val abs = Math.abs(value)
        val degrees = abs.toInt()
        val minutesValue = (abs - degrees) * 60
        val minutes = minutesValue.toInt()
        // Each step truncates: -122.5 gives degrees 122 and minutesValue 30.0, so the result is
        // "122/1,30/1,0/1000", and longitudeRef(-122.5) supplies the "W".
        val seconds = ((minutesValue - minutes) * 60 * 1000).toInt()
        return "$degrees/1,$minutes/1,$seconds/1000"
    }

    @JvmStatic
    fun latitudeRef(latitude: Double): String = if (latitude < 0) "S" else "N"

    @JvmStatic
    fun longitudeRef(longitude: Double): String = if (longitude < 0) "W" else "E"

    /**
     * 系统定位开关：GPS 或网络定位任一开启即为开启
     */
    @JvmStatic
    fun isLocationOpen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * 打开系统的定位设置页
     */
    @JvmStatic
    fun launcherLocationSetting(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Outside an activity there is no task to start into, so a new one is requested.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
