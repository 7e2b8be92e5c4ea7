/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions (Tencent Map SDK, closed, not served): position and icon of a marker.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    final LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions clockwise(boolean clockwise) {
        return this;
    }
}
