/*
 * Describes a summary query over a set of data types within a time range. Its Builder starts from
 * one data type, takes start and end times, and marks the result with data record type 3, with no
 * check on the times. Parceling writes the BaseOperation fields and then startTime and endTime.
 * The Parcel constructor and readFromParcel read them back in that order.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * the class <code>SummaryQuery</code> describes the query of basic data summary records
 */
public final class SummaryQuery extends BaseOperation {

    public static final Parcelable.Creator<SummaryQuery> CREATOR = new Parcelable.Creator<SummaryQuery>() {
        @Override
        public SummaryQuery createFromParcel(Parcel in) {
            return new SummaryQuery(in);
        }

        @Override
        public SummaryQuery[] newArray(int size) {
            return new SummaryQuery[size];
        }
    };

    /**
     * Declared before startTime, but both the write and the reads handle startTime first and
     * endTime second.
     */
    private long endTime;
    private long startTime;

    /**
     * The times are stored unchecked, so startTime may exceed endTime.
     */
    public SummaryQuery(List<DataType> dataTypes, long startTime, long endTime) {
        super();
        setDataTypes(dataTypes);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Must follow the base read and keep startTime before endTime, as writeToParcel does.
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public SummaryQuery(Parcel in) {
        super(in);
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets the end time when a query is made
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Gets the start time when a query is made
     */
    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints only the two times and leaves out the BaseOperation fields.
        return "SummaryQuery{"
                + "startTime=" + startTime
                + ", endTime=" + endTime
                + "}";
    }

    /**
     * the class <code>SummaryQuery.Builder</code> describes the SummaryQuery class basic configuration
     */
    public static class Builder {
        /**
         * Holds exactly the one data type given to the constructor, since this Builder has no
         * method that adds more.
         */
        private List<DataType> dataTypes;
        private long startTime;
        private long endTime;

        public Builder(DataType dataType) {
            dataTypes = new ArrayList<>();
            dataTypes.add(dataType);
        }

        /**
         * Both times default to 0 if never set; unlike Query.Builder, build does not compare them.
         */
        public SummaryQuery build() {
            SummaryQuery summaryQuery = new SummaryQuery(dataTypes, startTime, endTime);
            // Insert and Query use 0, and HealthInsert and HealthQuery use 2.
            summaryQuery.setDataRecordType(3);
            return summaryQuery;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }
    }
}
