// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): cancelling the authorisation fails without HMS Core.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class ConsentsController {
    public Task<Void> cancelAuthorization(boolean deleteData) {
        return new Task<>(null, new ApiException(907135000, "HMS Core is not installed"));
    }
}
