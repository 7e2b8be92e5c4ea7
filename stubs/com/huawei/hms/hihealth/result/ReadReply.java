// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): the answer of a read.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.hihealth.data.SampleSet;

import java.util.List;

public class ReadReply {
    private final List<SampleSet> sampleSets;

    public ReadReply(List<SampleSet> sampleSets) {
        this.sampleSets = sampleSets;
    }

    public List<SampleSet> getSampleSets() {
        return sampleSets;
    }
}
