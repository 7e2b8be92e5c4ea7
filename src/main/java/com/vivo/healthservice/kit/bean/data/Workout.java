/*
 * Represents an exercise session as a Record that also carries an activity type, a duration in
 * milliseconds, an optional feature Record, a list of summary Records and a list of detail
 * RecordSets. Builder takes the data type, device info and name from a DataCollector. Parcelling
 * writes the base Record first and the workout fields after it, and the Parcel constructor must
 * read them in that order. getVeinsFiled joins the base string with strings from the nested
 * records in sorted order, sorting the stored lists in place as it goes.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.healthservice.kit.bean.DataCollector;
import com.vivo.healthservice.kit.utils.CheckHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动数据
 * （存放嵌套的数据）
 */
public final class Workout extends Record {

    /**
     * 运动类型
     */
    private int activityType;

    /**
     * 运动时长, 单位：ms
     */
    private long duration;

    /**
     * feature
     */
    private Record feature;

    /**
     * list<summary>
     */
    private List<Record> summaryRecords;

    /**
     * list<detail>
     */
    private List<RecordSet> detailRecords;


    /**
     * super(in) must run first because writeToParcel writes the base Record before the workout
     * fields; any other order would misalign every later value.
     */
    public Workout(Parcel in) {
        super(in);
        activityType = in.readInt();
        duration = in.readLong();
        // readParcelable uses the class name written by writeParcelable, so the feature comes back
        // as the Record subclass that was written, or as null.
        feature = in.readParcelable(Record.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list; otherwise
        // it builds each element with the given CREATOR.
        summaryRecords = in.createTypedArrayList(Record.CREATOR);
        detailRecords = in.createTypedArrayList(RecordSet.CREATOR);
    }

    public static final Creator<Workout> CREATOR = new Creator<Workout>() {
        @Override
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        @Override
        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    public int getActivityType() {
        return activityType;
    }

    public List<RecordSet> getDetailRecords() {
        return detailRecords;
    }

    public long getDuration() {
        return duration;
    }

    public Record getFeature() {
        return feature;
    }

    public List<Record> getSummaryRecords() {
        return summaryRecords;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDetailRecords(List<RecordSet> detailRecords) {
        this.detailRecords = detailRecords;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFeature(Record feature) {
        this.feature = feature;
    }

    public void setSummaryRecords(List<Record> summaryRecords) {
        this.summaryRecords = summaryRecords;
    }

    /**
     * Leaves the feature and both lists null; getVeinsFiled checks for null before using them.
     */
    public Workout() {
    }


    @Override
    public String getVeinsFiled() {
        // Builds the string in a fixed order: the base string, then activityType and duration
        // joined by a dash, the feature's string, each summary record's string, and for each
        // detail set its type name with "com.vivo." removed followed by its records' strings.
        // Example: with no base string, feature or records, activityType 5 and duration 60000 give
        // "5-60000".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(super.getVeinsFiled())) {
            builder.append(super.getVeinsFiled());
        }

        builder.append(activityType).append("-").append(duration);

        if (feature != null && !TextUtils.isEmpty(feature.getVeinsFiled())) {
            builder.append(feature.getVeinsFiled());
        }

        if (summaryRecords != null) {
            // Sorts the stored list in place so the result does not depend on insertion order;
            // Record must therefore be Comparable, and callers see the reordered list afterwards.
            Collections.sort(summaryRecords);
            for (Record record : summaryRecords) {
                if (!TextUtils.isEmpty(record.getVeinsFiled())) {
                    builder.append(record.getVeinsFiled());
                }
            }
        }

        if (detailRecords != null) {
            // Sorts the detail sets in place the same way; the records inside each set are sorted
            // below, before their strings are appended.
            Collections.sort(detailRecords);
            for (RecordSet recordSet : detailRecords) {
                List<Record> records = recordSet.getRecords();
                // A set with a null or empty record list adds nothing to the string, not even its
                // type name.
                if (CheckHelper.checkListNullOrEmpty(records)) {
                    continue;
                }
                Collections.sort(records);
                // replace removes every occurrence, so a type name "com.vivo.x" adds just "x".
                builder.append(recordSet.getDataTypeName().replace("com.vivo.", ""));
                for (Record record : records) {
                    if (!TextUtils.isEmpty(record.getVeinsFiled())) {
                        builder.append(record.getVeinsFiled());
                    }
                }
            }
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return "Workout{" + "activityType=" + activityType
                + ", duration=" + duration
                + ", feature=" + feature
                + ", summaryRecords=" + summaryRecords
                + ", detailRecords=" + detailRecords
                + ", baseRecord=" + super.toString() + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base Record is written first, and the Parcel constructor depends on that order.
        super.writeToParcel(dest, flags);
        dest.writeInt(activityType);
        dest.writeLong(duration);
        dest.writeParcelable(feature, flags);
        // writeTypedList writes each element without its class name, so elements are rebuilt
        // through the CREATOR passed to createTypedArrayList, not through their own class's
        // CREATOR.
        dest.writeTypedList(summaryRecords);
        dest.writeTypedList(detailRecords);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so outside of parcelling, instances come only from Builder; the lists are stored as
     * given, not copied.
     */
    private Workout(String dataType, long startTime, long endTime, DeviceInfo deviceInfo, Map<String, Value> fieldsValue,
            List<Record> summaryRecords, List<RecordSet> detailRecords, long duration, int activityType,
            Record feature, String devDataId, String name) {
        super(dataType, startTime, endTime, deviceInfo, fieldsValue, devDataId, name);
        this.duration = duration;
        this.activityType = activityType;
        this.feature = feature;
        this.summaryRecords = summaryRecords;
        this.detailRecords = detailRecords;
    }

    /**
     * Starts with an empty map and empty lists so the add methods need no null checks; build
     * passes these same collections to the Workout, so builder calls made after build change it.
     */
    public static class Builder {
        //数据采集器
        private DataCollector dataCollector;

        //字段值
        private Map<String, Value> values;

        //summary
        private List<Record> summaryRecords;
        //feature
        private Record feature;
        //detail
        private List<RecordSet> detailRecords;
        //运动时长, 单位：ms
        private long duration;

        //运动类型
        private int activityType;

        //开始时间
        private long startTime;
        //结束时间
        private long endTime;

        private String devDataId;

        public Builder(DataCollector dataCollector) {
            this.dataCollector = dataCollector;
            this.values = new HashMap<>();
            this.summaryRecords = new ArrayList<>();
            this.detailRecords = new ArrayList<>();
        }

        public Builder setValues(Map<String, Value> values) {
            // Merges into the map, and entries with a key already present overwrite the old value.
            this.values.putAll(values);
            return this;
        }

        public Builder setValue(Field field, Value value) {
            this.values.put(field.getName(), value);
            return this;
        }

        public Builder setValue(String filed, Value value) {
            this.values.put(filed, value);
            return this;
        }

        /**
         * Wraps the primitive in a new Value whose setter fixes the format code, for example
         * format 1 for an int.
         */
        public Builder setFieldValue(Field field, int value) {
            Value fieldValue = new Value();
            fieldValue.setIntValue(value);
            this.values.put(field.getName(), fieldValue);
            return this;
        }

        public Builder setFieldValue(Field field, float value) {
            Value fieldValue = new Value();
            fieldValue.setFloatValue(value);
            this.values.put(field.getName(), fieldValue);
            return this;
        }

        public Builder setFieldValue(Field field, double value) {
            Value fieldValue = new Value();
            fieldValue.setDoubleValue(value);
            this.values.put(field.getName(), fieldValue);
            return this;
        }

        public Builder setFieldValue(Field field, long value) {
            Value fieldValue = new Value();
            fieldValue.setLongValue(value);
            this.values.put(field.getName(), fieldValue);
            return this;
        }

        public Builder setFieldValue(Field field, String value) {
            Value fieldValue = new Value();
            fieldValue.setStrValue(value);
            this.values.put(field.getName(), fieldValue);
            return this;
        }

        public Builder setFieldValue(Field field, Map<String, MapValue> value) {
            Value fieldValue = new Value();
            fieldValue.setValueMap(value);
            this.values.put(field.getName(), fieldValue);
            return this;
        }

        public Builder setActivityType(int activityType) {
            this.activityType = activityType;
            return this;
        }

        public Builder setDetailRecord(RecordSet detailRecord) {
            this.detailRecords.add(detailRecord);
            return this;
        }

        public Builder setDetailRecords(List<RecordSet> detailRecords) {
            // Appends to the current list; these list setters add to the list and never replace
            // it.
            this.detailRecords.addAll(detailRecords);
            return this;
        }

        public Builder setDevDataId(String devDataId) {
            this.devDataId = devDataId;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * The Long argument is unboxed into the primitive field, so passing null throws
         * NullPointerException; startTime and endTime default to 0.
         */
        public Builder setEndTime(Long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setFeature(Record feature) {
            this.feature = feature;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setSummaryRecord(Record summaryRecord) {
            this.summaryRecords.add(summaryRecord);
            return this;
        }

        public Builder setSummaryRecords(List<Record> summaryRecords) {
            this.summaryRecords.addAll(summaryRecords);
            return this;
        }

        public Workout build() {
            // Requires a non-null DataCollector with a data type. The data type's name, the device
            // info and the collector's name go to the Record constructor together with devDataId,
            // which stays null unless it was set.
            return new Workout(dataCollector.getDataType().getName(), startTime,
                    endTime, dataCollector.getDeviceInfo(), values, summaryRecords, detailRecords,
                    duration, activityType, feature, devDataId, dataCollector.getName());
        }

    }
}
