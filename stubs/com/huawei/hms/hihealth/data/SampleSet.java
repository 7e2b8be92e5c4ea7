// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): the points read of one data type.
package com.huawei.hms.hihealth.data;

import java.util.List;

public class SampleSet {
    private final List<SamplePoint> points;

    public SampleSet(List<SamplePoint> points) {
        this.points = points;
    }

    public List<SamplePoint> getSamplePoints() {
        return points;
    }
}
