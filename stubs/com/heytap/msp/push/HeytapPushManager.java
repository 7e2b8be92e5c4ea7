// Stand-in for the OPPO (HeyTap) push SDK (aar only, not served here): no OPPO push service on this device, so no id.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static String getRegisterID() {
        return null;
    }
}
