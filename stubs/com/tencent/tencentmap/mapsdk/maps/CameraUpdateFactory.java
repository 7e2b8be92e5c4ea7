/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory (Tencent Map SDK, closed, not served): builds camera updates.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, 0f);
    }
}
