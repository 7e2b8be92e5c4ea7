/*
 * Carries one health data record across the IPC and builds its fingerprint. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them. The values map is sent as a count
 * followed by name and value pairs. getVeinsFiled turns the values into a string ordered by name,
 * and packingFingerprint hashes that string together with the type and the time span.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * One record of a data type over a time span: its field values by field name, the device and the
 * collector (appId) that took it. Records sort by start time, then end time.
 */
public class Record implements Parcelable, Comparable<Record> {

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    private String dataTypeName;
    private long startTime;
    private long endTime;
    private DeviceInfo deviceInfo;
    /**
     * May be null; the parcel marks that with a count of -1, so the map is read back as null
     * rather than empty.
     */
    private Map<String, Value> values;
    private String devDataId;
    private String appId;
    /**
     * Set only by packingFingerprint or from a parcel; the value constructor leaves it null.
     */
    private String fingerprint;

    public Record() {
    }

    public Record(String dataTypeName, long startTime, long endTime, DeviceInfo deviceInfo,
                  Map<String, Value> values, String devDataId, String appId) {
        this.dataTypeName = dataTypeName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceInfo = deviceInfo;
        this.values = values;
        this.devDataId = devDataId;
        this.appId = appId;
    }

    public Record(Parcel in) {
        dataTypeName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
        int size = in.readInt();
        // A negative count means the map was null when written. Otherwise a TreeMap is rebuilt, so
        // a map read here is ordered by field name.
        if (size >= 0) {
            values = new TreeMap<>();
            for (int i = 0; i < size; i++) {
                values.put(in.readString(), in.readParcelable(Value.class.getClassLoader()));
            }
        }
        devDataId = in.readString();
        appId = in.readString();
        fingerprint = in.readString();
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public Map<String, Value> getValues() {
        return values;
    }

    /**
     * The field values in field-name order, as name and value, one after another.
     */
    public String getVeinsFiled() {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            // Copying into a TreeMap makes the order independent of the map's own kind, so equal
            // contents give the same string. A null value adds only its name. Example: {b=v2,
            // a=v1} yields "a", then v1's value, then "b", then v2's value.
            for (Map.Entry<String, Value> entry : new TreeMap<>(values).entrySet()) {
                builder.append(entry.getKey());
                if (entry.getValue() != null) {
                    builder.append(entry.getValue().getValue());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Stamps the record with the SHA-256 of its type, span and field values.
     */
    public void packingFingerprint() {
        // The pieces are joined with no separator. Example: type com.vivo.steps_delta, span 1000
        // to 2000 and a field steps_delta whose value prints as 5 give
        // com.vivo.steps_delta10002000steps_delta5. The device, devDataId and appId are not part
        // of it.
        String source = dataTypeName + startTime + endTime + getVeinsFiled();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each of the 32 digest bytes becomes two lowercase hex digits, so the fingerprint
                // is 64 characters long.
                hex.append(String.format("%02x", b));
            }
            fingerprint = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without SHA-256 the record goes out with no fingerprint.
            fingerprint = null;
        }
    }

    @Override
    public int compareTo(Record other) {
        // Long.compare avoids the overflow a subtraction could hit. Example: spans (10,20) and
        // (10,30) tie on start, are ordered by end, and give -1.
        int byStart = Long.compare(startTime, other.startTime);
        return byStart != 0 ? byStart : Long.compare(endTime, other.endTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataTypeName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeParcelable(deviceInfo, flags);
        if (values == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(values.size());
            for (Map.Entry<String, Value> entry : values.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        dest.writeString(devDataId);
        dest.writeString(appId);
        dest.writeString(fingerprint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Record{dataTypeName='" + dataTypeName + "', startTime=" + startTime + ", endTime=" + endTime
                + ", deviceInfo=" + deviceInfo + ", values=" + values + ", devDataId='" + devDataId
                + "', appId='" + appId + "'}";
    }
}
