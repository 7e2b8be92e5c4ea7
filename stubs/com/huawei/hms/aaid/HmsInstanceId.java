// Stand-in for Huawei HMS Push (com.huawei.hms:push, Huawei's repository only): no HMS core on this device, so asking for
// a push token fails as HMS does without it.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(907135000, "HMS Core is not installed");
    }
}
