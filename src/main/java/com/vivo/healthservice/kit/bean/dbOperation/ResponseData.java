/*
 * The reply the health service puts in the bundle. It is only ever built from a parcel: the shared
 * BaseData fields are read first, then the result code and the message, the same order
 * writeToParcel writes them.
 */
package com.vivo.healthservice.kit.bean.dbOperation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's reply under "healthResponse": a result code, its message, and the payload as
 * memory data.
 */
public final class ResponseData extends BaseData {

    public static final Parcelable.Creator<ResponseData> CREATOR = new Parcelable.Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel in) {
            return new ResponseData(in);
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };

    /**
     * BaseController passes this to the caller as the code of the CallResult it builds.
     */
    private int code;
    private String msg;

    public ResponseData(Parcel in) {
        super(in);
        code = in.readInt();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // The payload itself is left out; only its length is shown.
        return "ResponseData{code=" + code + ", msg='" + msg + '\'' + ", dataLength=" + dataLength + '}';
    }
}
