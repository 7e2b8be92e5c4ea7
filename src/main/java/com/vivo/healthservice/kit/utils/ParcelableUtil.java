/*
 * Rebuilds objects from the raw bytes of a reply. unmarshall loads the bytes into a fresh Parcel
 * positioned at its start, and each reader hands that Parcel to the given Creator and then
 * recycles it.
 */
package com.vivo.healthservice.kit.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.healthservice.kit.bean.dbOperation.ResponseData;

import java.util.ArrayList;

/**
 * Reads the payload of a reply: the bytes the service put in the reply's memory data, one
 * Parcelable or a typed list of them.
 */
public final class ParcelableUtil {

    private ParcelableUtil() {
    }

    public static <T> T getData(ResponseData responseData, Parcelable.Creator<T> creator) {
        Parcel parcel = unmarshall(responseData);
        if (parcel == null) {
            return null;
        }
        try {
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static <T> ArrayList<T> getDataList(ResponseData responseData, Parcelable.Creator<T> creator) {
        Parcel parcel = unmarshall(responseData);
        if (parcel == null) {
            return null;
        }
        try {
            return parcel.createTypedArrayList(creator);
        } finally {
            parcel.recycle();
        }
    }

    private static Parcel unmarshall(ResponseData responseData) {
        byte[] bytes = responseData == null ? null : responseData.getMemoryData();
        // A missing reply, missing bytes and zero-length bytes all map to null, which both readers
        // pass straight back instead of an empty object or list.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // Parcel.unmarshall leaves the position at the end of the copied data, so without this
        // reset the creator would find nothing left to read.
        parcel.setDataPosition(0);
        return parcel;
    }
}
