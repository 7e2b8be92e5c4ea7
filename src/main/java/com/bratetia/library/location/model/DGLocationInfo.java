/*
 * A mutable holder for one location result. Callers fill its public fields directly; the Location
 * constructor copies only latitude and longitude into a DGLatLng.
 */
package com.bratetia.library.location.model;

import android.location.Location;

import androidx.annotation.NonNull;

public class DGLocationInfo {
    public DGAddress address;
    public DGLatLng latLng;
    public float speed;
    public float accuracy;
    public double altitude;
    public float course;
    public String cootType;
    public String provider;
    public String reason;
    public int code;

    public DGLocationInfo() {
    }

    /**
     * Only the coordinates come from location; speed, accuracy, altitude, course and provider keep
     * their defaults of 0 or null. A null location leaves latLng null.
     */
    public DGLocationInfo(Location location) {
        if (location != null) {
            latLng = new DGLatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * With no latLng, both getters return 0.0, the same value a real coordinate of 0 would give.
     */
    public double getLatitude() {
        return latLng != null ? latLng.latitude : 0D;
    }

    public double getLongitude() {
        return latLng != null ? latLng.longitude : 0D;
    }

    @NonNull
    @Override
    public String toString() {
        return "DGLocationInfo{" +
                "address=" + address +
                ", latLng=" + latLng +
                ", speed=" + speed +
                ", accuracy=" + accuracy +
                ", altitude=" + altitude +
                ", course=" + course +
                ", cootType='" + cootType + '\'' +
                ", provider='" + provider + '\'' +
                ", reason='" + reason + '\'' +
                ", code=" + code +
                '}';
    }
}
