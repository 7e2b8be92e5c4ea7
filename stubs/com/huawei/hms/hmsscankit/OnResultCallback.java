// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, closed and not served here), decoding and encoding with ZXing.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
