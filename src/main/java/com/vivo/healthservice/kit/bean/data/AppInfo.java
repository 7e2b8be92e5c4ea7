/*
 * Wraps a package name so it can be parcelled. The one string is the only thing written and read,
 * so writeToParcel and CREATOR must stay in step.
 */
package com.vivo.healthservice.kit.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app whose data a query asks for, by package name.
 */
public final class AppInfo implements Parcelable {

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in.readString());
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * No getter returns it; it leaves the object only through the parcel and toString.
     */
    private final String pkgName;

    public AppInfo(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AppInfo{pkgName='" + pkgName + "'}";
    }
}
