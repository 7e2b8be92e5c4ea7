/*
 * Holds the parameters of a database query: the data types and collector names kept by
 * BaseOperation, a start and end time, device and app filters, a sort order, and a limit and
 * offset for paging. The Builder starts from one data type, appends further filters to its lists,
 * defaults the limit to 1000, checks the limit and the time range, and marks the query with data
 * record type 0. Parceling writes the base fields, then the times, the two lists, the sort order,
 * the limit and the offset. The Parcel constructor and readFromParcel read them back in exactly
 * that order, and HealthQuery appends its own field after them.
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
 * Describes the properties of a query to the underlying database
 */
public class Query extends BaseOperation {
    public static final Parcelable.Creator<Query> CREATOR = new Parcelable.Creator<Query>() {
        @Override
        public Query createFromParcel(Parcel in) {
            return new Query(in);
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };

    /**
     * The setters accept any times; only the Builder compares start with end.
     */
    private long startTime;
    private long endTime;
    private List<DeviceInfo> devices;
    private List<AppInfo> appInfoList;
    private QuerySortOrder sortOrder;
    private int limit;
    public int offset;

    public Query() {
        super();
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Every read below must keep the order and type of the writes in writeToParcel, since a
        // Parcel carries no field names.
        super.readFromParcel(in);
        startTime = in.readLong();
        endTime = in.readLong();
        devices = in.createTypedArrayList(DeviceInfo.CREATOR);
        appInfoList = in.createTypedArrayList(AppInfo.CREATOR);
        // The class loader of QuerySortOrder lets the Parcel find its CREATOR; a sort order
        // written as null comes back as null.
        sortOrder = in.readParcelable(QuerySortOrder.class.getClassLoader());
        limit = in.readInt();
        offset = in.readInt();
    }

    @Override
    public String toString() {
        return "Query{"
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", devices=" + devices
                + ", appInfoList=" + appInfoList
                + ", sortOrder=" + sortOrder
                + ", limit=" + limit
                + ", " + super.toString()
                + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeTypedList(devices);
        dest.writeTypedList(appInfoList);
        // The same flags are handed on to the nested Parcelable.
        dest.writeParcelable(sortOrder, flags);
        dest.writeInt(limit);
        // Written last among Query's fields, so a subclass such as HealthQuery must write its own
        // fields after calling this method.
        dest.writeInt(offset);
    }

    /**
     * The device and app lists are stored by reference, so the caller's lists and this query stay
     * linked.
     */
    public Query(List<DataType> dataTypes, long startTime, long endTime,
          List<DeviceInfo> devices, List<AppInfo> appInfoList, QuerySortOrder sortOrder,
          int limit, int offset, List<String> collectorNames) {
        // BaseOperation keeps the data types and collector names.
        setDataTypes(dataTypes);
        setCollectorNames(collectorNames);
        this.startTime = startTime;
        this.endTime = endTime;
        this.devices = devices;
        this.appInfoList = appInfoList;
        this.sortOrder = sortOrder;
        this.limit = limit;
        this.offset = offset;
    }

    /**
     * Reads the same fields in the same order as readFromParcel; the two must change together with
     * writeToParcel.
     */
    public Query(Parcel in) {
        super(in);
        startTime = in.readLong();
        endTime = in.readLong();
        devices = in.createTypedArrayList(DeviceInfo.CREATOR);
        appInfoList = in.createTypedArrayList(AppInfo.CREATOR);
        sortOrder = in.readParcelable(QuerySortOrder.class.getClassLoader());
        limit = in.readInt();
        offset = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     *  The query information used on the app.
     */
    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /**
     * The queried device information.
     */
    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Number of query records.
     */
    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public QuerySortOrder getSortOrder() {
        return sortOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAppInfoList(List<AppInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Bypasses the Builder's default and bound check, so any value, including 0 or a negative one,
     * is stored as given.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Unlike the other setters this returns the query, so calls can be chained.
     */
    public Query setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public void setSortOrder(QuerySortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * the class <code>Query.Builder</code> describes the Query class basic configuration
     */
    public static class Builder {
        /**
         * The lists are created in the constructor and only appended to afterwards.
         */
        private List<DataType> dataTypes;
        private List<DeviceInfo> devices;
        private List<AppInfo> appInfos;
        private long endTime;
        private int limit;
        private int offset;
        private QuerySortOrder sortOrder;
        private long startTime;
        private List<String> collectorNames;

        public Builder(DataType dataType) {
            dataTypes = new ArrayList<>();
            devices = new ArrayList<>();
            appInfos = new ArrayList<>();
            collectorNames = new ArrayList<>();
            // The data type passed here is always the first entry.
            dataTypes.add(dataType);
        }

        public Query build() {
            // A limit of zero or below becomes 1000, so a Builder that never calls setLimit yields
            // limit 1000.
            if (limit <= 0) {
                limit = 1000;
            }
            // A limit of 1000 does not meet this condition; 1001 does.
            CheckHelper.checkArgument(limit > 1000,
                    "the limit cannot be greater than 1000");
            // startTime 5000 with endTime 4000 meets this condition; equal times, including both
            // left at 0, do not.
            CheckHelper.checkArgument(startTime > endTime,
                    "the startTime must be shorter than the endTime");
            // The device and app lists pass to the query by reference, so adding to this Builder
            // afterwards also changes them in the built query.
            Query query = new Query(dataTypes, startTime, endTime, devices, appInfos,
                    sortOrder, limit, offset, collectorNames);
            // HealthQuery marks its queries with 2 instead.
            query.setDataRecordType(0);
            return query;
        }

        /**
         * Adds to the list; nothing is replaced despite the name.
         */
        public Builder setDataTypes(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        /**
         * A null list makes ArrayList.addAll throw a NullPointerException.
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
            collectorNames.add(collectorName);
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

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * The offset is not checked in build and goes through as given.
         */
        public Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Left null if never called, and the query then parcels a null sort order.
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
