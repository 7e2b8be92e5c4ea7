/*
 * Builds a batch of HealthRecord objects to insert and moves it across a Parcel. The Builder
 * gathers records and checks them against a size bound of 500. It then lets checkRecords collect
 * their data types into a fresh list and stores both on a new HealthInsert marked with data record
 * type 2. Parceling writes the base fields first and the record list after, and the Parcel
 * constructor and readFromParcel read them back in that same order.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.data.HealthRecord;
import com.vivo.healthservice.kit.utils.CheckHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  the class <code>HealthInsert</code> describes insert of health data
 */
public final class HealthInsert extends BaseOperation {

    public static final Parcelable.Creator<HealthInsert> CREATOR = new Parcelable.Creator<HealthInsert>() {
        @Override
        public HealthInsert createFromParcel(Parcel in) {
            return new HealthInsert(in);
        }

        @Override
        public HealthInsert[] newArray(int size) {
            return new HealthInsert[size];
        }
    };

    /**
     * Stays null on an instance from the no-argument constructor until clear, readFromParcel or
     * the Builder assigns it; a list written to the Parcel as null also reads back as null.
     */
    private List<HealthRecord> healthRecords;

    public HealthInsert() {
        super();
    }

    @Override
    public void clear() {
        super.clear();
        // The base fields are reset first, then the records become an empty list rather than null,
        // so getHealthRecords returns an empty list right after a clear.
        healthRecords = new ArrayList<>();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Must come after the base read because writeToParcel writes the base fields before the
        // list; any other order would misread every field.
        healthRecords = in.createTypedArrayList(HealthRecord.CREATOR);
    }

    @Override
    public String toString() {
        return "HealthInsert{"
                + "healthRecords=" + healthRecords
                + ","
                + super.toString()
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, matching the read in the Parcel constructor and in readFromParcel.
        dest.writeTypedList(healthRecords);
    }

    public HealthInsert(Parcel in) {
        super(in);
        healthRecords = in.createTypedArrayList(HealthRecord.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this insert.
     */
    public List<HealthRecord> getHealthRecords() {
        return healthRecords;
    }


    /**
     * the class <code>HealthInsert.Builder</code> describes the HealthInsert class basic configuration
     */
    public static class Builder {

        /**
         * Created by the first add call, so a Builder with nothing added still holds null when
         * build runs.
         */
        private List<HealthRecord> healthRecords;

        public Builder addHealthRecord(HealthRecord healthRecord) {
            CheckHelper.checkNotNull(healthRecord, "the healthRecord is null");
            if (healthRecords == null) {
                healthRecords = new ArrayList<>();
            }
            healthRecords.add(healthRecord);
            return this;
        }

        /**
         * Records are appended in the given order and duplicates are kept.
         */
        public Builder addHealthRecords(List<HealthRecord> healthRecordList) {
            CheckHelper.checkArgument(CheckHelper.checkListNullOrEmpty(healthRecordList),
                    "the healthRecordList is null or empty");
            if (healthRecords == null) {
                healthRecords = new ArrayList<>();
            }
            healthRecords.addAll(healthRecordList);
            return this;
        }

        public HealthInsert build() {
            HealthInsert healthInsert = new HealthInsert();
            // Runs before the size check, which calls healthRecords.size() on a list that is null
            // if nothing was ever added.
            CheckHelper.checkArgument(CheckHelper.checkListNullOrEmpty(healthRecords),
                    "the healthRecordList is null or empty");
            // Exactly 500 records do not meet this condition; 501 do.
            CheckHelper.checkArgument(healthRecords.size() > 500,
                    "the healthRecordList size cannot be greater than 500");
            ArrayList<DataType> dataTypeList = new ArrayList<>();
            checkRecords(healthRecords, dataTypeList);
            // The new instance gets the Builder's own list, not a copy, so records added to this
            // Builder after build also show up in it.
            healthInsert.healthRecords = healthRecords;
            healthInsert.setDataTypes(dataTypeList);
            // HealthQuery uses the same 2, while Insert and Query use 0.
            healthInsert.setDataRecordType(2);
            return healthInsert;
        }
    }
}
