/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.LocationSource (Tencent Map SDK, closed, not served): the source of the my-location layer.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
