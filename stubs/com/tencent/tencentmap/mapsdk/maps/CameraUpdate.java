/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.CameraUpdate (Tencent Map SDK, closed, not served): a zoom level or a target.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
