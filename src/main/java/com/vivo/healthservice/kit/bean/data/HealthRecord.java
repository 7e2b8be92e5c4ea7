/*
 * Extends Record with a list of RecordSet sub-records, each grouping further Records under a data
 * type name. The Builder collects values, times, a device data id and sub-records; at build time
 * it takes the data type name, device info and app id from a DataCollector. Parceling writes the
 * base Record first and the sub-record list after it. getVeinsFiled concatenates the base string
 * with one segment per sub-record set that has records.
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
 * 带有子记录集的健康记录
 */

public final class HealthRecord extends Record {
    /**
     * Can be null after the no-argument constructor or after reading a Parcel that held a null
     * list; addSubRecord and getVeinsFiled both handle null.
     */
    private List<RecordSet> subRecords;

    public HealthRecord() {
    }

    /**
     * appId goes to Record in the last position; the Builder fills it with the collector's name.
     */
    public HealthRecord(String dataTypeName, long startTime, long endTime,
                        DeviceInfo deviceInfo,
                        Map<String, Value> values,
                        List<RecordSet> subRecords,
                        String devDataId,
                        String appId) {
        super(dataTypeName, startTime, endTime, deviceInfo, values,devDataId,appId);
        this.subRecords = subRecords;
    }

    /**
     * Reads the base Record fields first, then the typed list, mirroring writeToParcel.
     * createTypedArrayList gives null when a null list was written.
     */
    public HealthRecord(Parcel parcel) {
        super(parcel);
        subRecords = parcel.createTypedArrayList(RecordSet.CREATOR);
    }

    /**
     * Creates the list on the first add.
     */
    public void addSubRecord(RecordSet recordSet) {
        if (null == subRecords) {
            subRecords = new ArrayList<>();
        }
        subRecords.add(recordSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Output is the base string, then for each RecordSet whose list
     * CheckHelper.checkListNullOrEmpty does not flag: its data type name with every "com.vivo."
     * removed, followed by each record's own getVeinsFiled result. The sub-record list and each
     * record list are sorted in place first, so the result does not depend on insertion order, but
     * calling this reorders the lists. E.g. set "com.vivo.heart" with records yielding "x" then
     * "y" adds "heartxy".
     */
    @Override
    public String getVeinsFiled() {
        StringBuilder builder = new StringBuilder();
        final String veinsFiled = super.getVeinsFiled();
        if(!TextUtils.isEmpty(veinsFiled)){
            builder.append(veinsFiled);
        }
        if(null != subRecords){
            Collections.sort(subRecords);
            for (RecordSet subRecord : subRecords) {
                final List<Record> records = subRecord.getRecords();
                if(!CheckHelper.checkListNullOrEmpty(records)){
                    final String veinsField = subRecord.getDataTypeName().replace("com.vivo.","");
                    builder.append(veinsField);
                    Collections.sort(records);
                    for (Record record: subRecord.getRecords()) {
                        final String subVenisFiled = record.getVeinsFiled();
                        if(!TextUtils.isEmpty(subVenisFiled)){
                            builder.append(subVenisFiled);
                        }
                    }
                }
            }
        }

        return builder.toString();
    }

    public List<RecordSet> getSubRecords() {
        return subRecords;
    }

    public void setSubRecords(List<RecordSet> subRecords) {
        this.subRecords = subRecords;
    }

    @Override
    public String toString() {
        return "HealthRecord" +
                "{" +
                "subRecords=" + subRecords +
                "baseRecord=" + super.toString() +
                '}';
    }

    /**
     * Base fields go first because the Parcel constructor calls super(parcel) before reading the
     * list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(subRecords);
    }

    public static final Creator<HealthRecord> CREATOR = new Creator<HealthRecord>() {

        @Override
        public HealthRecord createFromParcel(Parcel source) {
            return new HealthRecord(source);
        }

        @Override
        public HealthRecord[] newArray(int size) {
            return new HealthRecord[size];
        }

    };

    /**
     * Starts with an empty value map and an empty sub-record list, so build never passes null for
     * either.
     */
    public static class Builder {

        private List<RecordSet> subRecords;

        private String devDataId;

        private DataCollector dataCollector;

        private long startTime;

        private long endTime;

        private Map<String, Value> values;

        public Builder(DataCollector collector) {
            this.dataCollector = collector;
            values = new HashMap<>();
            subRecords = new ArrayList<>();
        }

        /**
         * The collector and its data type must be non-null, since build dereferences both. The
         * collector's name becomes the record's app id.
         */
        public HealthRecord build() {
            return new HealthRecord(dataCollector.getDataType().getName(),
                    startTime,
                    endTime,
                    dataCollector.getDeviceInfo(),
                    values,
                    subRecords,
                    devDataId,
                    dataCollector.getName());
        }

        /**
         * Each setFieldValue overload wraps the number or string in a new Value keyed by the
         * field's name, so setting the same field twice keeps only the last value.
         */
        public HealthRecord.Builder setFieldValue(Field field, int intValue) {
            final Value value = new Value();
            value.setIntValue(intValue);
            values.put(field.getName(), value);
            return this;
        }

        public HealthRecord.Builder setValue(String key, Value value) {
            values.put(key, value);
            return this;
        }

        public HealthRecord.Builder setValue(Field field, Value value) {
            values.put(field.getName(), value);
            return this;
        }

        public HealthRecord.Builder setFieldValue(Field field, float floatValue) {
            final Value value = new Value();
            value.setFloatValue(floatValue);
            values.put(field.getName(), value);
            return this;
        }

        public HealthRecord.Builder setFieldValue(Field field, double doubleValue) {
            final Value value = new Value();
            value.setDoubleValue(doubleValue);
            values.put(field.getName(), value);
            return this;
        }

        public HealthRecord.Builder setFieldValue(Field field, long longValue) {
            final Value value = new Value();
            value.setLongValue(longValue);
            values.put(field.getName(), value);
            return this;
        }

        public HealthRecord.Builder setFieldValue(Field field, String strValue) {
            final Value value = new Value();
            value.setStrValue(strValue);
            values.put(field.getName(), value);
            return this;
        }
        /**
         * Stores the whole map as the Value's map content under the field's name.
         */
        public HealthRecord.Builder setFieldValue(Field field, Map<String, MapValue> value) {
            final Value v = new Value();
            v.setValueMap(value);
            values.put(field.getName(), v);
            return this;
        }

        public HealthRecord.Builder setDevDataId(String devDataId) {
            this.devDataId = devDataId;
            return this;
        }

        public HealthRecord.Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public HealthRecord.Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Appends one set to the sets already added.
         */
        public HealthRecord.Builder setSubRecord(RecordSet recordSet) {
            subRecords.add(recordSet);
            return this;
        }

        /**
         * Adds all given sets to the existing ones rather than replacing them; a null list throws
         * from addAll.
         */
        public HealthRecord.Builder setSubRecords(List<RecordSet> recordSets) {
            subRecords.addAll(recordSets);
            return this;
        }

        /**
         * Merges into the existing values; keys already present are overwritten by the new map.
         */
        public HealthRecord.Builder setValues(Map<String, Value> value) {
            values.putAll(value);
            return this;
        }
    }
}
