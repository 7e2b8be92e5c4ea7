package com.bratetia.module.map

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 目的地：名称、地址、经纬度、地图缩放级别与坐标类型
 */
@Parcelize
data class MapNavigateBean(
    var name: String? = null,
    var address: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var scale: Int = 8,
    var type: String = "gcj02"
) : Parcelable
