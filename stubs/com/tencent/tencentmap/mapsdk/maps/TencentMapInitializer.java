/*
 * Stand-in for com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer (Tencent Map SDK, closed, not served): keeps the privacy consent.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
