/*
 * Holds a data type name that crosses the health service IPC as a single string. writeToParcel
 * writes just that string, and CREATOR reads it back into a new instance.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of health data, known to the health service by its name.
 */
public final class DataType implements Parcelable {

    /**
     * 步数增量, its records carry the field steps_delta
     */
    public static final DataType STEPS_DELTA = new DataType("com.vivo.steps_delta");

    public static final Creator<DataType> CREATOR = new Creator<DataType>() {
        @Override
        public DataType createFromParcel(Parcel in) {
            return new DataType(in.readString());
        }

        @Override
        public DataType[] newArray(int size) {
            return new DataType[size];
        }
    };

    /**
     * equals is not overridden, so two instances with the same name are matched through getName
     * rather than equals. This includes one built by CREATOR and STEPS_DELTA.
     */
    private final String name;

    public DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "DataType{name='" + name + "'}";
    }
}
