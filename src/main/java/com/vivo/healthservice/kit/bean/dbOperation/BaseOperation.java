/*
 * Holds what the database operations share when they go to the health service as memory data: the
 * data types, the collector names and the record type. The Parcel constructor and readFromParcel
 * both go through readBase, which reads in writeToParcel's order. checkRecords is a helper for
 * subclasses that fill dataTypes from the records they carry.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.data.Record;
import com.vivo.healthservice.kit.utils.CheckHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the database operations: the data types and collectors they touch and the record type
 * (0 record, 2 health record, 3 summary).
 */
public abstract class BaseOperation implements Parcelable {
    private List<DataType> dataTypes;
    private List<String> collectorNames;
    private int dataRecordType;

    public BaseOperation() {
    }

    public BaseOperation(Parcel in) {
        readBase(in);
    }

    public void readFromParcel(Parcel in) {
        readBase(in);
    }

    private void readBase(Parcel in) {
        dataTypes = in.createTypedArrayList(DataType.CREATOR);
        collectorNames = in.createStringArrayList();
        dataRecordType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dataTypes);
        dest.writeStringList(collectorNames);
        dest.writeInt(dataRecordType);
    }

    public void clear() {
        // Fresh empty lists replace the old ones instead of emptying them, so lists passed to
        // setDataTypes are left as they were. dataRecordType keeps its value.
        dataTypes = new ArrayList<>();
        collectorNames = new ArrayList<>();
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public void setDataTypes(List<DataType> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public void setCollectorNames(List<String> collectorNames) {
        this.collectorNames = collectorNames;
    }

    public int getDataRecordType() {
        return dataRecordType;
    }

    public void setDataRecordType(int dataRecordType) {
        this.dataRecordType = dataRecordType;
    }

    /**
     * Each record must be given and name its data type; the distinct types are added to
     * dataTypes.
     */
    protected static void checkRecords(List<? extends Record> records, List<DataType> dataTypes) {
        // Duplicates are removed only within this call; types already in dataTypes are not
        // checked. Example: records of types A, B, A add DataType(A) and DataType(B). dataTypes
        // must be a mutable list.
        List<String> names = new ArrayList<>();
        for (Record record : records) {
            CheckHelper.checkNotNull(record, "the record is null");
            CheckHelper.checkNotNull(record.getDataTypeName(), "the dataType of the record is null");
            if (!names.contains(record.getDataTypeName())) {
                names.add(record.getDataTypeName());
                dataTypes.add(new DataType(record.getDataTypeName()));
            }
        }
    }

    @Override
    public String toString() {
        return "dataTypes=" + dataTypes + ", collectorNames=" + collectorNames + ", dataRecordType=" + dataRecordType;
    }
}
