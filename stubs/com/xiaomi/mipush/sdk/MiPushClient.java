// Stand-in for the Xiaomi push SDK (aar only, not served here): no Xiaomi push service on this device, so no id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
