/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationManager (Tencent Location SDK, not served): fixes come from the
 * platform's LocationManager (GPS when the request allows it and it is on, else the network provider); without an
 * enabled provider the listener gets ERROR_NETWORK.
 */
package com.tencent.map.geolocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;
    private static boolean agreePrivacy;

    private final LocationManager manager;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;

    private TencentLocationManager(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager(context);
        }
        return instance;
    }

    public static void setUserAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * The type is only stored: fixes always come straight from the platform in WGS84, even under
     * the GCJ02 default, where the SDK would convert them.
     */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    private String provider(TencentLocationRequest request) {
        if (request.isAllowGPS() && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        String provider = provider(request);
        if (provider == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "no location provider is enabled");
            return 1;
        }
        removeUpdates(listener);
        LocationListener platform = location -> listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK");
        listeners.put(listener, platform);
        manager.requestLocationUpdates(provider, request.getInterval(), 0f, platform, looper);
        return 0;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.getMainLooper());
    }

    @SuppressLint("MissingPermission")
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        String provider = provider(request);
        if (provider == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "no location provider is enabled");
            return 1;
        }
        manager.requestSingleUpdate(provider,
                location -> listener.onLocationChanged(new TencentLocation(location), TencentLocation.ERROR_OK, "OK"), looper);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            manager.removeUpdates(platform);
        }
    }

    @SuppressLint("MissingPermission")
    public TencentLocation getLastKnownLocation() {
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location == null ? null : new TencentLocation(location);
    }
}
