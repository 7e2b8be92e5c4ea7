/*
 * Parcelable description of a data collector: a DataType, an optional DeviceInfo, a name and a
 * type string. The nested Builder gathers these values, checks them in build and copies them into
 * a new instance, which can then cross processes through writeToParcel and CREATOR. The class has
 * getters for dataType, deviceInfo and name but no setters, so the builder and the parcel readers
 * are the only ways to fill it.
 */
package com.vivo.healthservice.kit.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.healthservice.kit.bean.data.DataType;
import com.vivo.healthservice.kit.bean.data.DeviceInfo;
import com.vivo.healthservice.kit.utils.CheckHelper;

/**
 * 数据采集器
 */
public final class DataCollector implements Parcelable {

    private DataType dataType;
    private DeviceInfo deviceInfo;
    /**
     * 采集器名字
     */
    private String name;

    /**
     * Set through the builder and carried through the parcel and toString, but no getter exposes
     * it.
     */
    private String type;

    public DataCollector() {

    }

    /**
     * Its fields mirror the outer class; each setter returns the same builder so calls can be
     * chained, and nothing is copied until build runs.
     */
    public static class Builder {
        private DataType dataType;
        private DeviceInfo deviceInfo;
        private String name;
        private String type;

        /**
         * 必要，DataType设置
         *
         * @param dataType DataType对象
         * @return Builder实例
         */
        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * 可选，采集器对应的deviceInfo
         */
        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        /**
         * 可选，采集器名字
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * 构造一个 DataCollector 对象
         *
         * @return 构造后的DataCollector实例
         */
        public DataCollector build() {
            // dataType is the only field passed to a null check; deviceInfo and type may stay
            // null.
            CheckHelper.checkNotNull(dataType, "the dataType  in dataCollector is null");
            // The name check runs only when a name is present, so a null or empty name skips it.
            if (!TextUtils.isEmpty(name)) {
                CheckHelper.checkArgument(name.contains("*"), "collector name can not contain * character");
            }
            DataCollector result = new DataCollector();
            result.dataType = this.dataType;
            result.deviceInfo = this.deviceInfo;
            result.name = this.name;
            result.type = this.type;
            return result;
        }

    }

    /**
     * Reads the same four values in the same order that writeToParcel writes them (dataType,
     * deviceInfo, name, type). Changing one side without the other would shift every later field.
     * Each Parcelable is loaded with its own class's loader.
     */
    public void readFromParcel(Parcel source) {
        this.dataType = source.readParcelable(DataType.class.getClassLoader());
        this.deviceInfo = source.readParcelable(DeviceInfo.class.getClassLoader());
        this.name = source.readString();
        this.type = source.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dataType, flags);
        dest.writeParcelable(this.deviceInfo, flags);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    /**
     * Used by CREATOR; repeats the read order of readFromParcel, so a parcel from writeToParcel
     * decodes the same way on either path.
     */
    public DataCollector(Parcel in) {
        this.dataType = in.readParcelable(DataType.class.getClassLoader());
        this.deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
        this.name = in.readString();
        this.type = in.readString();
    }

    public static final Creator<DataCollector> CREATOR = new Creator<DataCollector>() {

        public DataCollector createFromParcel(Parcel source) {
            return new DataCollector(source);
        }

        public DataCollector[] newArray(int size) {
            return new DataCollector[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public DataType getDataType() {
        return dataType;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "DataCollector{" +
                "dataType=" + dataType +
                ", deviceInfo=" + deviceInfo +
                ", name='" + name +
                ", type='" + type +
                '}';
    }
}
