/*
 * Holds a user's basic profile and parcels it with an optional trailing updateTime whose presence
 * depends on kitVersion. writeToParcel appends updateTime only when kitVersion exceeds 10009. The
 * Parcel constructor instead checks whether at least 8 bytes remain, while readFromParcel uses
 * this instance's own kitVersion, so kitVersion must be set before readFromParcel is called.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息（基础数据）
 */
public final class UserInfo implements Parcelable {

    /**
     * 版本号
     */
    private int kitVersion;

    /**
     * 健康服务 open id
     */
    private String healthOpenId;

    /**
     * 性别
     */
    private int sex;

    /**
     * 血型
     */
    private int bloodType;

    /**
     * 出生日期
     */
    private String birth;
    /**
     * 用户的标识
     */
    private int identity;

    /**
     * 用户信息更新时间
     */
    private long updateTime;

    /**
     * Leaves kitVersion at 0 until setKitVersion is called, which makes writeToParcel leave out
     * updateTime.
     */
    public UserInfo() {
    }

    /**
     * Field order must match writeToParcel. kitVersion is not part of the parcel, so updateTime
     * is read when the parcel still holds it, as a writer above 10009 puts it last.
     */
    public UserInfo(Parcel in) {
        healthOpenId = in.readString();
        sex = in.readInt();
        bloodType = in.readInt();
        birth = in.readString();
        identity = in.readInt();
        // A long takes 8 bytes in a parcel, so fewer remaining bytes means the writer left
        // updateTime out, and it stays 0.
        if (in.dataAvail() >= 8) {
            updateTime = in.readLong();
        }
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getBirth() {
        return birth;
    }

    public int getBloodType() {
        return bloodType;
    }

    public String getHealthOpenId() {
        return healthOpenId;
    }

    public int getIdentity() {
        return identity;
    }

    public int getKitVersion() {
        return kitVersion;
    }

    public int getSex() {
        return sex;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setBloodType(int bloodType) {
        this.bloodType = bloodType;
    }

    public void setHealthOpenId(String healthOpenId) {
        this.healthOpenId = healthOpenId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setKitVersion(int kitVersion) {
        this.kitVersion = kitVersion;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(healthOpenId);
        dest.writeInt(sex);
        dest.writeInt(bloodType);
        dest.writeString(birth);
        dest.writeInt(identity);
        // Example: kitVersion 10010 writes the long, while 10009 or the default 0 leaves it out.
        if (kitVersion > 10009) {
            dest.writeLong(updateTime);
        }
    }

    public void readFromParcel(Parcel in) {
        healthOpenId = in.readString();
        sex = in.readInt();
        bloodType = in.readInt();
        birth = in.readString();
        identity = in.readInt();
        // Reads the trailing long only under the same kitVersion test as writeToParcel, so the
        // reading instance and the writer must have the same kitVersion setting.
        if (kitVersion > 10009) {
            updateTime = in.readLong();
        }
    }

    @Override
    public String toString() {
        // Prints only healthOpenId; sex, blood type, birth and the other fields are left out of
        // the string.
        return "UserInfo{" + "healthOpenId=" + healthOpenId + "}";

    }
}
