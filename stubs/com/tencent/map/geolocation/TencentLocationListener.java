/*
 * Stand-in for com.tencent.map.geolocation.TencentLocationListener (Tencent Location SDK, not served): fixes and status.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
