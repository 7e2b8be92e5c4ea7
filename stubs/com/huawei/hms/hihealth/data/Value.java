// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): a field value.
package com.huawei.hms.hihealth.data;

public class Value {
    private final int value;

    public Value(int value) {
        this.value = value;
    }

    public int asIntValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
