/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor (Tencent Map SDK, closed, not served): an icon by resource id.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
