/*
 * A mutable latitude and longitude pair in degrees with public fields; toString prints both
 * values.
 */
package com.bratetia.library.location.model;

import androidx.annotation.NonNull;

/**
 * 经纬度（度）
 */
public class DGLatLng {
    public double latitude;
    public double longitude;

    public DGLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @NonNull
    @Override
    public String toString() {
        return "DGLatLng{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
