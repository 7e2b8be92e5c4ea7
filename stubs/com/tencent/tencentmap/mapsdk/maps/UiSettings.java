/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.UiSettings (Tencent Map SDK, closed, not served): the logo scale.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private float logoScale = 1f;

    public void setLogoScale(float scale) {
        logoScale = scale;
    }
}
