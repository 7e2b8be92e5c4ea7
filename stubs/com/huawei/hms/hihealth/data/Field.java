// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): a field of a data type.
package com.huawei.hms.hihealth.data;

public class Field {
    public static final Field FIELD_STEPS_DELTA = new Field("steps_delta");

    private final String name;

    public Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
