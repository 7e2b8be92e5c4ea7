/*
 * Carries a batch of basic Record objects to insert and moves it across a Parcel. The Builder
 * collects records and checks them against a size bound of 1000. It then lets checkRecords gather
 * their data types into a fresh list and stores records and types on a new Insert marked with data
 * record type 0. It follows HealthInsert step for step, with Record in place of HealthRecord and
 * 1000 in place of 500.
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
 * the class <code>Insert</code> describes the insert of basic data types
 */
public final class Insert extends BaseOperation {
    public static final Parcelable.Creator<Insert> CREATOR = new Parcelable.Creator<Insert>() {
        @Override
        public Insert createFromParcel(Parcel in) {
            return new Insert(in);
        }

        @Override
        public Insert[] newArray(int size) {
            return new Insert[size];
        }
    };

    /**
     * Null on an instance from the no-argument constructor until clear, readFromParcel or the
     * Builder assigns it.
     */
    private List<Record> records;

    public Insert() {
        super();
    }

    @Override
    public void clear() {
        super.clear();
        // Empty rather than null after a clear, so getRecords does not return null right after
        // one.
        records = new ArrayList<>();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Read after the base fields to match the order writeToParcel uses.
        records = in.createTypedArrayList(Record.CREATOR);
    }

    @Override
    public String toString() {
        return "Insert{"
                + "records=" + records
                + ", " + super.toString()
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(records);
    }

    public Insert(Parcel in) {
        super(in);
        records = in.createTypedArrayList(Record.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets the records to insert.
     */
    public List<Record> getRecords() {
        // Returned as held, so changing the list changes this insert.
        return records;
    }

    /**
     * the class <code>Insert.Builder</code> describes the the Insert class basic configuration
     */
    public static class Builder {
        /**
         * Created by the first add call, and still null at build if nothing was added.
         */
        private List<Record> records;

        public Builder addRecord(Record record) {
            CheckHelper.checkNotNull(record, "the record is null");
            if (records == null) {
                records = new ArrayList<>();
            }
            records.add(record);
            return this;
        }

        public Builder addRecords(List<Record> recordList) {
            CheckHelper.checkArgument(CheckHelper.checkListNullOrEmpty(recordList),
                    "the recordList is null or empty");
            if (records == null) {
                records = new ArrayList<>();
            }
            // Appends in the given order and keeps duplicates.
            records.addAll(recordList);
            return this;
        }

        public Insert build() {
            Insert insert = new Insert();
            // Checked before size() is called on the list, which is null if no record was ever
            // added.
            CheckHelper.checkArgument(CheckHelper.checkListNullOrEmpty(records), "the recordList is null or empty");
            // 1000 records do not meet this condition; 1001 do.
            CheckHelper.checkArgument(records.size() > 1000,
                    "the recordList size cannot be greater than 1000");
            ArrayList<DataType> dataTypeList = new ArrayList<>();
            checkRecords(records, dataTypeList);
            // Shares the Builder's list rather than copying it, so later adds on the Builder reach
            // this insert too.
            insert.records = records;
            insert.setDataTypes(dataTypeList);
            // Query uses the same 0; HealthInsert and HealthQuery use 2.
            insert.setDataRecordType(0);
            return insert;
        }
    }
}
