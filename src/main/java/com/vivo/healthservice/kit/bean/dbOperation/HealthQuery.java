/*
 * Describes a query over health data that adds one flag, isContainSubData, to the time range,
 * filters, sort order and paging of Query. Its Builder starts from one data type and collects
 * further types, devices, apps and collector names into lists. On build it fills in a default
 * limit of 500, checks the limit and the time range, and marks the result with data record type 2.
 * Parceling appends the flag as one byte after everything Query writes, and the Parcel constructor
 * reads it back from that same place.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.data.AppInfo;
import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.data.DeviceInfo;
import com.vivo.healthservice.kit.utils.CheckHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>HealthQuery</code> describes health query class
 */
public final class HealthQuery extends Query {

    public static final Parcelable.Creator<HealthQuery> CREATOR = new Parcelable.Creator<HealthQuery>() {
        @Override
        public HealthQuery createFromParcel(Parcel in) {
            return new HealthQuery(in);
        }

        @Override
        public HealthQuery[] newArray(int size) {
            return new HealthQuery[size];
        }
    };

    /**
     * True for a query from the no-argument constructor, but the Builder's own field starts false,
     * so a built query carries false unless setIsContainSubData is called.
     */
    private boolean isContainSubData = true;

    public HealthQuery() {
        super();
    }

    @Override
    public String toString() {
        return "HealthQuery{"
                + "isContainSubData=" + isContainSubData
                + ", " + super.toString()
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // One byte, 1 for true and 0 for false, written after all of Query's fields so that the
        // Parcel constructor reads it last.
        dest.writeByte((byte) (isContainSubData ? 1 : 0));
    }

    /**
     * A null isContainSubData fails on unboxing with a NullPointerException when it is assigned to
     * the primitive field.
     */
    public HealthQuery(List<DataType> dataTypes, long startTime, long endTime,
                List<DeviceInfo> devices, List<AppInfo> appInfoList, QuerySortOrder sortOrder, int limit,
                int offset, Boolean isContainSubData, List<String> collectorNames) {
        super(dataTypes, startTime, endTime, devices, appInfoList, sortOrder, limit, offset, collectorNames);
        this.isContainSubData = isContainSubData;
    }

    public HealthQuery(Parcel in) {
        super(in);
        // Any nonzero byte reads as true.
        this.isContainSubData = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isContainSubData() {
        return isContainSubData;
    }

    public void setContainSubData(boolean containSubData) {
        isContainSubData = containSubData;
    }

    /**
     * <code>HealthQuery.Builder</code> describes a class of health query basic builder
     */
    public static class Builder {
        /**
         * The four lists are created in the constructor and only ever added to, so every setter
         * that takes a list appends to it rather than replacing it.
         */
        private List<DataType> dataTypes;
        private List<DeviceInfo> devices;
        private List<AppInfo> appInfos;
        private List<String> collectorNames;
        private long endTime;
        private boolean isContainSubData;
        private int limit;
        private int offset;
        private QuerySortOrder sortOrder;
        private long startTime;

        public Builder(DataType dataType) {
            dataTypes = new ArrayList<>();
            devices = new ArrayList<>();
            appInfos = new ArrayList<>();
            collectorNames = new ArrayList<>();
            // The constructor's data type is always the first entry; a null argument is added as
            // it is.
            dataTypes.add(dataType);
        }

        public HealthQuery build() {
            // An unset, zero or negative limit becomes 500 before the bound check, so setLimit(0)
            // builds a query with limit 500.
            if (limit <= 0) {
                limit = 500;
            }
            // A limit of 500 does not meet this condition; 501 does.
            CheckHelper.checkArgument(limit > 500,
                    "the limit cannot be greater than 500");
            // Equal times, including both left at the default 0, do not meet this condition;
            // startTime 2000 with endTime 1000 does.
            CheckHelper.checkArgument(startTime > endTime,
                    "the startTime must be shorter than the endTime");
            // Query's constructor stores the device and app lists by reference, so later calls on
            // this Builder also change those lists in the built query.
            HealthQuery healthQuery = new HealthQuery(
                    dataTypes, startTime, endTime, devices, appInfos,
                    sortOrder, limit, offset, isContainSubData, collectorNames);
            // Same value HealthInsert uses; Query marks the same kind of fields with 0.
            healthQuery.setDataRecordType(2);
            return healthQuery;
        }

        /**
         * Despite its name, adds one type to the list instead of replacing it.
         */
        public Builder setDataTypes(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        /**
         * Appends every element; a null list makes ArrayList.addAll throw a NullPointerException.
         */
        public Builder setDataTypes(List<DataType> dataTypes) {
            this.dataTypes.addAll(dataTypes);
            return this;
        }

        public Builder setAppInfo(AppInfo appInfo) {
            appInfos.add(appInfo);
            return this;
        }

        public Builder setAppInfos(List<AppInfo> appInfos) {
            this.appInfos.addAll(appInfos);
            return this;
        }

        public Builder setCollectorName(String collectorName) {
            this.collectorNames.add(collectorName);
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo device) {
            devices.add(device);
            return this;
        }

        public Builder setDevices(List<DeviceInfo> devices) {
            this.devices.addAll(devices);
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * A null argument fails on unboxing into the primitive field.
         */
        public Builder setIsContainSubData(Boolean isContainSubData) {
            this.isContainSubData = isContainSubData;
            return this;
        }

        /**
         * The range is only dealt with in build, where values of 0 or below are replaced by 500.
         */
        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * The offset goes through build unchecked.
         */
        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * If never called, this stays null and is parceled as a null Parcelable.
         */
        public Builder setQuerySortOrder(QuerySortOrder queryOrder) {
            this.sortOrder = queryOrder;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }
    }
}
