/*
 * Finds which of three fixed map apps are installed and hands a destination to one of them:
 * getInstalledMapApps filters MAP_APPS by a package lookup, and navigateWithMapApp builds that
 * app's URI from the same package name. The two calls share only the package names, so
 * navigateWithMapApp acts on just those three.
 */
package com.bratetia.module.map

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Pair

/**
 * 已安装的地图应用，以及把目的地交给其中一个去导航
 */
object MapNavigationHelper {

    /**
     * Pairs of package name and display label; this order is the order getInstalledMapApps
     * returns.
     */
    private val MAP_APPS = listOf(
        Pair("com.baidu.BaiduMap", "百度地图"),
        Pair("com.autonavi.minimap", "高德地图"),
        Pair("com.tencent.map", "腾讯地图")
    )

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which
            // counts as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * (package, label) of each supported map app that is installed, in a fixed order.
     */
    fun getInstalledMapApps(context: Context): List<Pair<String, String>>? {
        return MAP_APPS.filter { isInstalled(context, it.first) }
    }

    fun navigateWithMapApp(
        context: Context,
        packageName: String,
        type: String?,
        name: String?,
        latitude: Double,
        longitude: Double
    ) {
        // A null or empty name falls back to a fixed label before URL encoding; two of the three
        // URIs use this value.
        val destination = Uri.encode(if (TextUtils.isEmpty(name)) "目的地" else name)
        // Coordinates go in through %s, so they print as Double.toString with a dot decimal
        // whatever the locale, e.g. 31.23; any other package returns without starting anything.
        val intent = when (packageName) {
            "com.tencent.map" -> Intent().setData(
                Uri.parse(
                    String.format(
                        "qqmap://map/routeplan?fromcoord=CurrentLocation&to=%s&tocoord=%s,%s&referer=%s",
                        Uri.encode(name), latitude, longitude, "YOUR_TENCENT_MAP_KEY"
                    )
                )
            )
            "com.baidu.BaiduMap" -> Intent().setData(
                Uri.parse(
                    String.format(
                        "baidumap://map/direction?destination=name:%s|latlng:%s,%s&coord_type=%s&mode=driving&src=%s",
                        destination, latitude, longitude, type, context.packageName
                    )
                )
            )
            "com.autonavi.minimap" -> Intent(
                Intent.ACTION_VIEW,
                Uri.parse(String.format("amapuri://route/plan/?dlat=%s&dlon=%s&dname=%s&dev=0&t=0", latitude, longitude, destination))
            ).addCategory(Intent.CATEGORY_DEFAULT).setPackage("com.autonavi.minimap")
            else -> return
        }
        // A missing handler for the URI is caught, so the call then does nothing visible.
        try {
            context.startActivity(intent)
        } catch (ignore: ActivityNotFoundException) {
        }
    }
}
