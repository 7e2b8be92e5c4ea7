/*
 * Carries one request: an action string, a list of Permission objects and an extra string field,
 * on top of the fields kept by BaseData. Parceling writes the BaseData fields first and then
 * action, permissions and extraField. The Parcel constructor and readFromParcel read them back in
 * that order. The permission getter and setter hand the list over by reference.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.Permission;

import java.util.ArrayList;

/**
 * small kit request must public field
 */
public final class RequestData extends BaseData {

    private static final String TAG = "RequestData";

    public static final Parcelable.Creator<RequestData> CREATOR = new Parcelable.Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel in) {
            return new RequestData(in);
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };

    private String action;

    private ArrayList<Permission> permissions;

    private String extraField;

    public RequestData() {
        super();
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Must follow the base read and keep the order action, permissions, extraField that
        // writeToParcel uses.
        action = in.readString();
        // A list written as null comes back as null.
        permissions = in.createTypedArrayList(Permission.CREATOR);
        extraField = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(action);
        // A null list is written so that it reads back as null.
        dest.writeTypedList(permissions);
        dest.writeString(extraField);
    }

    public RequestData(Parcel in) {
        super(in);
        action = in.readString();
        permissions = in.createTypedArrayList(Permission.CREATOR);
        extraField = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAction() {
        return action;
    }

    public String getExtraField() {
        return extraField;
    }

    public ArrayList<Permission> getPermissions() {
        // Returns the held list, so changes made through it affect this request.
        return permissions;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }

    public void setPermissions(ArrayList<Permission> permissions) {
        // Stores the given list without copying it.
        this.permissions = permissions;
    }

    @Override
    public String toString() {
        // pfd, dataLength, pkgName, paramsType and kitVersion are inherited from BaseData.
        return "RequestData{"
                + "pfd=" + pfd
                + ", dataLength=" + dataLength
                + ", action='" + action + '\''
                + ", pkgName='" + pkgName + '\''
                + ", paramsType=" + paramsType
                + ", kitVersion=" + kitVersion
                + ", permissions=" + permissions
                + ", extraField=" + extraField + '}';
    }
}
