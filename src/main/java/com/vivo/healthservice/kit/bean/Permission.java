/*
 * Parcelable record of one permission entry: an id, the data type and data names, user and
 * developer permission values, an activity type and a read/write kind. The no-arg constructor and
 * the setters fill it, and writeToParcel flattens it. CREATOR and the Parcel constructor rebuild
 * it on the other side, while readFromParcel refills an existing instance from the same layout.
 */
package com.vivo.healthservice.kit.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class Permission implements Parcelable {
    private int id;
    private String dataTypeName;
    private String dataName;
    private int userPermission;
    private int devPermission;
    private int activityType;

    /**
     * Public, unlike the other fields, so it can be read or set directly as well as through
     * getRwType and setRwType.
     */
    public int rwType;

    public Permission() {
    }
    ;
    /**
     * Reads seven values in the order writeToParcel writes them: id, dataTypeName, dataName,
     * userPermission, devPermission, activityType, rwType. readFromParcel must keep the same
     * order.
     */
    public Permission(Parcel in) {
        this.id = in.readInt();
        this.dataTypeName = in.readString();
        this.dataName = in.readString();
        this.userPermission = in.readInt();
        this.devPermission = in.readInt();
        this.activityType = in.readInt();
        this.rwType = in.readInt();
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.dataTypeName = source.readString();
        this.dataName = source.readString();
        this.userPermission = source.readInt();
        this.devPermission = source.readInt();
        this.activityType = source.readInt();
        this.rwType = source.readInt();
    }

    /**
     * The values are written by position alone, with no tags, so a new field must go in at the
     * same place here, in the Parcel constructor and in readFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.dataTypeName);
        dest.writeString(this.dataName);
        dest.writeInt(this.userPermission);
        dest.writeInt(this.devPermission);
        dest.writeInt(this.activityType);
        dest.writeInt(this.rwType);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        public Permission createFromParcel(Parcel source) {
            return new Permission(source);
        }

        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public int getDevPermission() {
        return devPermission;
    }

    public int getId() {
        return id;
    }

    public int getRwType() {
        return rwType;
    }

    public int getUserPermission() {
        return userPermission;
    }

    /**
     * Read and write never hold together: rwType 1 means read, 2 means write, and any other value,
     * such as the default 0, gives false for both.
     */
    public boolean isUserRead() {
        return this.rwType == 1;
    }
    public boolean isUserWrite() {
        return this.rwType == 2;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public void setDevPermission(int devPermission) {
        this.devPermission = devPermission;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRwType(int rwType) {
        this.rwType = rwType;
    }

    public void setUserPermission(int userPermission) {
        this.userPermission = userPermission;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "id=" + id +
                ", dataTypeName='" + dataTypeName + '\'' +
                ", dataName='" + dataName + '\'' +
                ", userPermission=" + userPermission +
                ", devPermission=" + devPermission +
                ", activityType=" + activityType +
                ", rwType=" + rwType +
                '}';
    }
}
