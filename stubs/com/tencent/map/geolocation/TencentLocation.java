/*
 * Stand-in for com.tencent.map.geolocation.TencentLocation (Tencent Location SDK, not served): one fix, here taken from the
 * platform's android.location.Location (WGS84; the SDK's own server gives GCJ-02 and the address, which this has not).
 */
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
    public static final int ERROR_OK = 0;
    public static final int ERROR_NETWORK = 1;

    private final Location location;

    public TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public String getAddress() {
        return null;
    }
}
