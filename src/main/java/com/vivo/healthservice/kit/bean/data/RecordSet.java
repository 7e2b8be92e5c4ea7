/*
 * Groups records under one data type name for the IPC. The parcel carries the name followed by the
 * typed record list, in the same order on write and read.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The records of one data type inside a health record or workout; sets sort by data type name.
 */
public final class RecordSet implements Parcelable, Comparable<RecordSet> {

    public static final Creator<RecordSet> CREATOR = new Creator<RecordSet>() {
        @Override
        public RecordSet createFromParcel(Parcel in) {
            return new RecordSet(in);
        }

        @Override
        public RecordSet[] newArray(int size) {
            return new RecordSet[size];
        }
    };

    private String dataTypeName;
    private List<Record> records;

    public RecordSet(String dataTypeName, List<Record> records) {
        this.dataTypeName = dataTypeName;
        this.records = records;
    }

    public RecordSet(Parcel in) {
        dataTypeName = in.readString();
        // Each record is rebuilt with Record.CREATOR, so the items come back as plain Record. A
        // list written as null is read back as null.
        records = in.createTypedArrayList(Record.CREATOR);
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public List<Record> getRecords() {
        return records;
    }

    @Override
    public int compareTo(RecordSet other) {
        // String.valueOf turns a null name into the text "null", so sorting does not throw on it.
        // Example: com.vivo.a sorts before com.vivo.b.
        return String.valueOf(dataTypeName).compareTo(String.valueOf(other.dataTypeName));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataTypeName);
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RecordSet{dataTypeName='" + dataTypeName + "', records=" + records + '}';
    }
}
