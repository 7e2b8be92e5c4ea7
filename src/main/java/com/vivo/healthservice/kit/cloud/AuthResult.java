/*
 * Holds the cloud authorization code. That one string is all the parcel carries: writeToParcel
 * writes it and CREATOR reads it into a new instance.
 */
package com.vivo.healthservice.kit.cloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云端授权结果: the authorization code.
 */
public final class AuthResult implements Parcelable {

    public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {
        @Override
        public AuthResult createFromParcel(Parcel in) {
            return new AuthResult(in.readString());
        }

        @Override
        public AuthResult[] newArray(int size) {
            return new AuthResult[size];
        }
    };

    /**
     * Final and set only in the constructor, so the code cannot change once the object is built.
     */
    private final String authCode;

    public AuthResult(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AuthResult{authCode='" + authCode + "'}";
    }
}
