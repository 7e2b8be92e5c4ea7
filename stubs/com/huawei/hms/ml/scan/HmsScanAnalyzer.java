// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, closed and not served here), decoding and encoding with ZXing.
package com.huawei.hms.ml.scan;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.ArrayList;
import java.util.List;

public class HmsScanAnalyzer {
    private final HmsScanAnalyzerOptions options;

    public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
        this.options = options;
    }

    /** Decodes the frame's picture (the task is complete when returned); an unreadable picture gives an empty list. */
    public Task<List<HmsScan>> analyzInAsyn(MLFrame frame) {
        try {
            List<HmsScan> list = new ArrayList<>();
            HmsScan scan = ScanUtil.decode(frame.readBitmap(), options.scanTypes);
            if (scan != null) {
                list.add(scan);
            }
            return new Task<>(list, null);
        } catch (RuntimeException e) {
            return new Task<>(null, e);
        }
    }
}
