// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): what to read.
package com.huawei.hms.hihealth.options;

import com.huawei.hms.hihealth.data.DataType;

import java.util.concurrent.TimeUnit;

public class ReadOptions {
    public DataType dataType;
    public long startTime;
    public long endTime;

    public static class Builder {
        private final ReadOptions options = new ReadOptions();

        public Builder read(DataType dataType) {
            options.dataType = dataType;
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            options.startTime = unit.toMillis(start);
            options.endTime = unit.toMillis(end);
            return this;
        }

        public ReadOptions build() {
            return options;
        }
    }
}
