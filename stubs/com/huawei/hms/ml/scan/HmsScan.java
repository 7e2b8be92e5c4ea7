// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, closed and not served here), decoding and encoding with ZXing.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan extends HmsScanBase implements Parcelable {
    public int scanType;
    public int scanTypeForm;
    public String originalValue;

    public HmsScan(int scanType, String originalValue) {
        this.scanType = scanType;
        this.scanTypeForm = PURE_TEXT_FORM;
        this.originalValue = originalValue;
    }

    protected HmsScan(Parcel in) {
        scanType = in.readInt();
        scanTypeForm = in.readInt();
        originalValue = in.readString();
    }

    public int getScanType() {
        return scanType;
    }

    public int getScanTypeForm() {
        return scanTypeForm;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    /**
     * Only the scan type, form and raw text are written here, so only those survive a Parcel round
     * trip; Scan Kit's HmsScan also carries the shown result, corner points and parsed content.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scanType);
        dest.writeInt(scanTypeForm);
        dest.writeString(originalValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
