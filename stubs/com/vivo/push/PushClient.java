// Stand-in for the vivo push SDK (aar only, not served here): no vivo push service on this device, so the query fails.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void getRegId(IPushQueryActionListener listener) {
        listener.onFail(-1);
    }
}
