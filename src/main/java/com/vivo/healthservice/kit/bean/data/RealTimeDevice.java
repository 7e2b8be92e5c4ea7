/*
 * Ties a package name, a DeviceInfo and a data type name together for real-time data and passes
 * them through a Parcel. Instances come from the Builder, which sets the three values without
 * checks, or from a Parcel through CREATOR; the field constructors are private. Equality and
 * hashing cover all three values. The DeviceInfo part is compared by DeviceInfo.equals, so only
 * its device id, type and package name matter.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 实时数据对应的应用包名、设备与数据类型
 */
public final class RealTimeDevice implements Parcelable {

    private String pkgName;
    private DeviceInfo deviceInfo;

    private String dataTypeName;


    private RealTimeDevice() {
    }

    private RealTimeDevice(String pkgName, DeviceInfo deviceInfo, String dataTypeName) {
        this.pkgName = pkgName;
        this.deviceInfo = deviceInfo;
        this.dataTypeName = dataTypeName;
    }

    /**
     * Two entries with the same package and data type are equal when their DeviceInfo objects
     * share id, type and package, even if other device details differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RealTimeDevice that = (RealTimeDevice) o;
        return Objects.equals(pkgName, that.pkgName) &&
                Objects.equals(deviceInfo, that.deviceInfo) &&
                Objects.equals(dataTypeName, that.dataTypeName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pkgName, deviceInfo, dataTypeName);
    }

    /**
     * The DeviceInfo is nested with writeParcelable between the two strings. readFromParcel reads
     * in the same order, loading DeviceInfo with its own class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(pkgName);
        dest.writeParcelable(deviceInfo,flags);
        dest.writeString(dataTypeName);
    }

    public void readFromParcel(Parcel source) {
        pkgName = source.readString();
        deviceInfo = source.readParcelable(DeviceInfo.class.getClassLoader());
        dataTypeName = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    public String getPkgName() {
        return pkgName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * deviceInfo is left out of the text.
     */
    @Override
    public String toString() {
        return "RealTimeDevice" +
                "{" +
                "pkgName='" + pkgName + '\'' +
                ", dataTypeName='" + dataTypeName + '\'' +
                '}';
    }

    public static final Creator<RealTimeDevice> CREATOR = new Creator<RealTimeDevice>() {

        @Override
        public RealTimeDevice createFromParcel(Parcel source) {
            return new RealTimeDevice(source);
        }

        @Override
        public RealTimeDevice[] newArray(int size) {
            return new RealTimeDevice[size];
        }
    };

    /**
     * Fills all three fields through readFromParcel, so the Parcel must hold data in
     * writeToParcel's order.
     */
    public RealTimeDevice(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static class Builder{

        private String pkgName;
        private DeviceInfo deviceInfo;

        private String dataTypeName;

        public Builder() {

        }

        /**
         * Any field never set reaches the instance as null.
         */
        public RealTimeDevice build() {
            return new RealTimeDevice(pkgName,deviceInfo,dataTypeName);
        }

        public RealTimeDevice.Builder setDataTypeName(String dataTypeName) {
            this.dataTypeName = dataTypeName;
            return this;
        }

        public RealTimeDevice.Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public RealTimeDevice.Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }
    }
}
