/*
 * Describes a device that produced health data and carries it across processes as a Parcelable. An
 * instance comes from one of three places: the nine-argument constructor, the Builder, or a Parcel
 * via CREATOR. The Builder passes a check on id, model and manufacturer to CheckHelper before
 * calling that constructor. writeToParcel and readFromParcel handle the nine fields in one fixed
 * order, so the two must always change together. Equality and hashing look only at device id,
 * device type and package name, so instances that differ just in brand, model or versions count as
 * the same device.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.vivo.healthservice.kit.utils.CheckHelper;

import java.util.Objects;

/**
 * 表示设备的相关属性。
 * <b>注意：</b>由于 Api 用户有权决定赋予用户自定义的 <code>deviceId</code>
 * 值，因此建议自定义的 <code>deviceId</code>
 * 值具备一定的特征识别，以避免冲突情况的发生。
 *
 */
public final class DeviceInfo implements Parcelable {

    /**
     * Type code 0, which deviceType ends up with when the Builder's setDeviceType is never called,
     * since an unset int field defaults to zero.
     */
    public final static int TYPE_UNKNOWN = 0;

    /**
     * 设备类型为手机。
     */
    public final static int TYPE_PHONE   = 1;

    /**
     * 设备类型为秤
     */
    public final static int TYPE_SCALES  = 2;

    /**
     * 设备类型为手表
     */
    public final static int TYPE_WATCH   = 3;

    /**
     * 设备类型为手环
     */
    public final static int TYPE_BAND    = 4;

    /**
     * 设备类型为耳机
     */
    public final static int TYPE_EARPHONE = 5;

    /**
     * 设备类型为血糖仪
     */
    public final static int TYPE_BLOOD_GLUCOSE_MONITOR = 6;

    /**
     * 设备类型为血压计
     */
    public final static int TYPE_BLOOD_PRESSURE_MONITOR = 7;

    /**
     * 设备类型为心率仪
     */
    public final static int TYPE_HEART_RATE_MONITOR = 8;

    /**
     * 设备类型为心电设备
     */
    public final static int TYPE_ECG_EQUIPMENT = 9;

    /**
     * 设备类型为体温计
     */
    public final static int TYPE_THERMOMETERS = 10;

    /**
     * 设备类型为血氧仪
     */
    public final static int TYPE_OXIMETER = 11;

    /**
     * 设备类型为跑步机
     */
    public final static int TYPE_TREADMILL = 12;

    /**
     * 设备类型为椭圆机
     */
    public final static int TYPE_ELLIPTICAL_MACHINE = 13;

    /**
     * 设备类型为动感单车
     */
    public final static int TYPE_EXERCISE_BIKE  = 14;

    /**
     * 设备类型为划船机
     */
    public final static int TYPE_ROWING_MACHINE = 15;

    /**
     * 设备类型为走步机
     */
    public final static int TYPE_WALKING_MACHINE = 16;

    /**
     * 设备类型为跳绳
     */
    public final static int TYPE_ROPE_SKIPPING = 17;

    /**
     * 设备类型为第三方手环手表
     */
    public final static int TYPE_THIRD_WATCH   = 18;

    /**
     * 设备的唯一id
     */
    public String deviceId;

    /**
     * 设备制造商，该字段至少需要保证是可读的。
     */
    public String deviceManufacturer;


    /**
     * 设备类型，参考 <code>DeviceInfo#TYPE_*</code> 中定义的常量值。
     */
    public int deviceType;

    /**
     * 设备型号，该字段至少需要保证是可读的
     */
    public String deviceModel;

    /**
     * 设备型号名称，该字段至少需要保证是可读的。
     */
    public String deviceName;

    /**
     * 设备品牌，该字段至少需要保证是可读的。
     */
    public String deviceBrand;

    /**
     * 设备硬件版本。
     */
    public String deviceHardwareVersion;

    /**
     * 设备软件版本。
     */
    public String deviceSoftwareVersion;


    /**
     * 所属应用包名。
     */
    public String packageName;

    /**
     * Parameter order puts deviceModel before deviceType, matching the Parcel order rather than
     * the field declaration order, so positional callers must follow it. Values are stored exactly
     * as given, and no CheckHelper call is made here, unlike Builder.build.
     */
    public DeviceInfo(String deviceId,
                      String deviceManufacturer,
                      String deviceModel,
                      int deviceType,
                      String deviceName,
                      String deviceBrand,
                      String deviceHardwareVersion,
                      String deviceSoftwareVersion,
                      String packageName){
        this.deviceId = deviceId;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceBrand = deviceBrand;
        this.deviceHardwareVersion = deviceHardwareVersion;
        this.deviceSoftwareVersion = deviceSoftwareVersion;
        this.packageName = packageName;
    }

    /**
     * Rebuilds instances on the receiving side by delegating to the Parcel constructor; newArray
     * only allocates an empty typed array of the requested size.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {

        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }

    };

    /**
     * Fills every field through readFromParcel, so the Parcel must be positioned at data written
     * by writeToParcel.
     */
    public DeviceInfo(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceHardwareVersion() {
        return deviceHardwareVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSoftwareVersion() {
        return deviceSoftwareVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceHardwareVersion(String deviceHardwareVersion) {
        this.deviceHardwareVersion = deviceHardwareVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSoftwareVersion(String deviceSoftwareVersion) {
        this.deviceSoftwareVersion = deviceSoftwareVersion;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    /**
     * Prints all nine fields, labelling packageName as "package"; a null string shows as the text
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "DeviceInfo" +
                "{  deviceId='" + deviceId + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceType=" + deviceType +
                ", deviceName='" + deviceName + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceHardwareVersion='" + deviceHardwareVersion + '\'' +
                ", deviceSoftwareVersion='" + deviceSoftwareVersion + '\'' +
                ", package='" + packageName + '\'' +
                '}';
    }

    /**
     * Fields are written in the order id, manufacturer, model, type, name, brand, hardware
     * version, software version, package name. readFromParcel reads the same sequence, so any new
     * field must be added at the same position in both, or every later field is read into the
     * wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(deviceId);
        dest.writeString(deviceManufacturer);
        dest.writeString(deviceModel);
        dest.writeInt(deviceType);
        dest.writeString(deviceName);
        dest.writeString(deviceBrand);
        dest.writeString(deviceHardwareVersion);
        dest.writeString(deviceSoftwareVersion);
        dest.writeString(packageName);
    }

    /**
     * Overwrites every field of this instance from the Parcel; readString gives back null for a
     * string written as null, so null fields survive the round trip.
     */
    public void readFromParcel(Parcel source) {
        deviceId = source.readString();
        deviceManufacturer = source.readString();
        deviceModel = source.readString();
        deviceType = source.readInt();
        deviceName = source.readString();
        deviceBrand = source.readString();
        deviceHardwareVersion = source.readString();
        deviceSoftwareVersion = source.readString();
        packageName = source.readString();
    }

    /**
     * Only deviceType, deviceId and packageName take part. For example, two instances with id "a",
     * type 3 and the same package are equal even if their models or software versions differ. Null
     * ids or package names match each other through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo that = (DeviceInfo) o;
        return deviceType == that.deviceType &&
                Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(packageName, that.packageName);
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances always produce the
     * same hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(deviceId, deviceType, packageName);
    }

    /**
     * 构建设备属性，构建前检查 deviceId、deviceModel、deviceManufacturer
     */
    public static class Builder{

        /**
         * Builder fields are public and can be assigned directly as well as through the chained
         * setters. build copies their current values into a new DeviceInfo on each call, so one
         * builder can produce several instances.
         */
        public String deviceId;

        public String deviceManufacturer;

        public String deviceModel;
        /**
         * Stays 0, TYPE_UNKNOWN, unless setDeviceType is called.
         */
        public int deviceType;

        public String deviceName;

        public String deviceBrand;

        public String deviceHardwareVersion;

        public String deviceSoftwareVersion;

        public String packageName;

        /**
         * The id is the only value taken here. Model and manufacturer have to be supplied through
         * setters before build, because build passes all three to its check.
         */
        public Builder(String deviceId) {
            this.deviceId = deviceId;
        }
        /**
         * Passes CheckHelper.checkArgument a flag that is true when any of deviceId, deviceModel
         * or deviceManufacturer is null or empty (TextUtils.isEmpty covers both cases). It then
         * constructs the DeviceInfo from the builder's fields in constructor parameter order.
         */
        public DeviceInfo build(){
            CheckHelper.checkArgument(
                    TextUtils.isEmpty(deviceId)
                            || TextUtils.isEmpty(deviceModel)
                            || TextUtils.isEmpty(deviceManufacturer),
                    "the deviceInfo is not invalid");
            final DeviceInfo deviceInfo = new DeviceInfo(
                    deviceId,
                    deviceManufacturer,
                    deviceModel,
                    deviceType,
                    deviceName,
                    deviceBrand,
                    deviceHardwareVersion,
                    deviceSoftwareVersion,
                    packageName);
            return deviceInfo;
        }

        /**
         * Each setter returns this so calls can be chained, e.g. new
         * Builder(id).setDeviceModel(m).setDeviceManufacturer(f).build().
         */
        public DeviceInfo.Builder setDeviceBrand(String deviceBrand) {
            this.deviceBrand = deviceBrand;
            return this;
        }

        public DeviceInfo.Builder setDeviceHardwareVersion(String deviceHardwareVersion) {
            this.deviceHardwareVersion = deviceHardwareVersion;
            return this;
        }

        /**
         * Replaces the id that was given to the constructor.
         */
        public DeviceInfo.Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public DeviceInfo.Builder setDeviceManufacturer(String deviceManufacturer) {
            this.deviceManufacturer = deviceManufacturer;
            return this;
        }

        public DeviceInfo.Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public DeviceInfo.Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public DeviceInfo.Builder setDeviceSoftwareVersion(String deviceSoftwareVersion) {
            this.deviceSoftwareVersion = deviceSoftwareVersion;
            return this;
        }

        public DeviceInfo.Builder setDeviceType(int deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public DeviceInfo.Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }
    }
}
