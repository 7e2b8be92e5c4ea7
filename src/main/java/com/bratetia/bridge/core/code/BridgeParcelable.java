/*
 * Carries a key, a string value and an on/off flag across Android Parcel boundaries. writeToParcel
 * and the Parcel constructor must use the same field order: key, then value, then the flag as one
 * byte.
 */
package com.bratetia.bridge.core.code;

import android.os.Parcel;
import android.os.Parcelable;

public class BridgeParcelable implements Parcelable {
    public static final Creator<BridgeParcelable> CREATOR = new Creator<BridgeParcelable>() {
        @Override
        public BridgeParcelable createFromParcel(Parcel in) {
            return new BridgeParcelable(in);
        }

        @Override
        public BridgeParcelable[] newArray(int size) {
            return new BridgeParcelable[size];
        }
    };
    public final String key;
    public final String value;
    public final boolean enabled;

    public BridgeParcelable(Parcel in) {
        key = in.readString();
        value = in.readString();
        // Any nonzero byte reads back as true, and writeToParcel only ever writes 1 or 0.
        enabled = in.readByte() != 0;
    }

    public BridgeParcelable(String key, String value, boolean enabled) {
        super();
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
