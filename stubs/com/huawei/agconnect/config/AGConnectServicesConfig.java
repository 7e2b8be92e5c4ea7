// Stand-in for Huawei AppGallery Connect core (Huawei's repository only): reads agconnect-services.json values;
// the app ships no such file, so every value is absent.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
