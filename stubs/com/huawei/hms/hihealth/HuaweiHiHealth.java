// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): its controllers. No HMS Core is on this device.
package com.huawei.hms.hihealth;

import android.content.Context;

public class HuaweiHiHealth {
    public static SettingController getSettingController(Context context) {
        return new SettingController();
    }

    public static ConsentsController getConsentsController(Context context) {
        return new ConsentsController();
    }

    public static DataController getDataController(Context context) {
        return new DataController();
    }
}
