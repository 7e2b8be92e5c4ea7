/*
 * Carries aggregated values for a time window between processes: a map from field name to Value,
 * start, end and duration in milliseconds, and a list of source names. Instances come from the
 * public constructor, the nested Builder or the Parcel constructor. writeToParcel, the Parcel
 * constructor and readFromParcel must keep one field order: entry count, key/value pairs, start,
 * end, duration, then the source list. getValue looks up an entry by the Field's name, which is
 * the same key the Builder's Field-based setters store under.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于将指定时间内的数据以聚合的方式返回。
 */
public final class SummaryDataInfo implements Parcelable {

    /**
     * data fields set
     */
    private Map<String, Value> values;

    /**
     * start time, unit：ms
     */
    private long startTime;

    /**
     * end time, unit：ms
     */
    private long endTime;

    /**
     * duration，unit：ms
     */
    private long duration;


    /**
     * source,summary data source
     */
    private List<String> source;


    /**
     * Keeps the given map and list by reference, so later changes the caller makes to them show
     * through the getters and in writeToParcel.
     */
    public SummaryDataInfo(Map<String, Value> values, long startTime, long endTime, long duration, List<String> source) {
        this.values = values;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.source = source;
    }

    /**
     * Reads the layout written by writeToParcel: an int count, that many string key and Value
     * pairs, the three longs, then the source list. A count of 0 gives an empty map, not null.
     */
    public SummaryDataInfo(Parcel in) {
        int size1 = in.readInt();
        values = new HashMap<String, Value>(size1);
        for (int i = 0; i < size1; i++) {
            String key = in.readString();
            // readParcelable expects the class name that writeParcelable wrote before each Value,
            // and uses Value's loader to find its CREATOR.
            Value value = in.readParcelable(Value.class.getClassLoader());
            values.put(key, value);
        }
        startTime = in.readLong();
        endTime = in.readLong();
        duration = in.readLong();
        // Gives null when the writer passed a null source list, otherwise a new ArrayList.
        source = in.createStringArrayList();
    }

    public static final Creator<SummaryDataInfo> CREATOR = new Creator<SummaryDataInfo>() {
        @Override
        public SummaryDataInfo createFromParcel(Parcel in) {
            return new SummaryDataInfo(in);
        }

        @Override
        public SummaryDataInfo[] newArray(int size) {
            return new SummaryDataInfo[size];
        }
    };

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<String> getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * 根据字段 Field 获值
     *
     * @param field
     * @return Nullable
     */
    @Nullable
    public Value getValue(Field field) {
        // A null field returns null without a lookup; a missing key also returns null, so a null
        // result does not tell the two cases apart.
        if (field == null) {
            return null;
        }
        return values.get(field.getName());
    }

    public Map<String, Value> getValues() {
        return values;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSource(List<String> source) {
        this.source = source;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setValues(Map<String, Value> values) {
        this.values = values;
    }

    /**
     * Creates the map on first use, for instances whose values were set to null through setValues.
     */
    public void setValue(String filed, Value value) {
        if (values == null) {
            values = new HashMap<>();
        }
        values.put(filed, value);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Requires values to be non-null. The count goes first so the reader knows how many pairs
        // follow; the pairs are kept but not the map's iteration order.
        dest.writeInt(values.size());
        for (Map.Entry<String, Value> entry : values.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        // writeStringList writes a null list as a marker that createStringArrayList turns back
        // into null.
        dest.writeStringList(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills this instance from the same layout as the Parcel constructor, replacing the map with
     * a new one rather than merging into it.
     */
    public void readFromParcel(Parcel in) {
        int size = in.readInt();
        values = new HashMap<String, Value>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            Value value = in.readParcelable(Value.class.getClassLoader());
            values.put(key, value);
        }
        startTime = in.readLong();
        endTime = in.readLong();
        duration = in.readLong();
        source = in.createStringArrayList();
    }

    /**
     * Collects fields in its own map and list, which build hands over without copying, so builder
     * calls made after build change the built object.
     */
    public static class Builder {

        private Map<String, Value> values;

        private long duration;

        private long startTime;

        private long endTime;
        /**
         * source,summary data source
         */
        private List<String> source;

        public Builder() {
            values = new HashMap<>();
            source = new ArrayList<>();
        }

        public Builder setValues(Map<String, Value> values) {
            // Merges into the existing map, and entries with a key already present overwrite the
            // old value.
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
         * Each setFieldValue overload wraps the argument in a new Value whose setter fixes the
         * format code; for example, an int 72 becomes format 1 holding 72.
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

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSource(List<String> source) {
            // Replaces the builder's list with the caller's list, so a later setSource(String)
            // appends to that caller-owned list.
            this.source = source;
            return this;
        }

        public Builder setSource(String source) {
            // Appends one name to the current list; calling it with "a" and then "b" gives [a, b].
            this.source.add(source);
            return this;
        }


        public SummaryDataInfo build() {

            return new SummaryDataInfo(values, startTime, endTime, duration, source);


        }

    }

}
