// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): reading health data fails without HMS Core.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.result.ReadReply;

public class DataController {
    public Task<ReadReply> read(ReadOptions options) {
        return new Task<>(null, new ApiException(907135000, "HMS Core is not installed"));
    }
}
