// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): the authorisation page of HMS Core (absent here: its intent has no activity to open,
// and no answer carries a result).
package com.huawei.hms.hihealth;

import android.content.Intent;

import com.huawei.hms.hihealth.result.HealthKitAuthResult;

public class SettingController {
    public Intent requestAuthorizationIntent(String[] scopes, boolean enableHealthAuth) {
        return new Intent("com.huawei.hms.hihealth.activity.HealthKitAuthActivity")
                .setPackage("com.huawei.hwid").putExtra("scopes", scopes);
    }

    public HealthKitAuthResult parseHealthKitAuthResultFromIntent(Intent intent) {
        return null;
    }
}
