/*
 * Parcelable result holding a cert token, a return code and its message, written and read in that
 * order. readFromParcel is public and refills an existing instance. The private Parcel
 * constructor, reached through CREATOR, delegates to it.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class LvdtResultContent implements Parcelable {

    public String certToken;
    public int retCode;
    public String retMessage;
    public String carppedFaceBase64;

    public LvdtResultContent() {
    }

    private LvdtResultContent(Parcel in) {
        readFromParcel(in);
    }

    // Overwrites certToken, retCode and retMessage in that order, which must match writeToParcel.
    public void readFromParcel(Parcel source) {
        certToken = source.readString();
        retCode = source.readInt();
        retMessage = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // flags go unused, since every field written is an int or a String.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certToken);
        dest.writeInt(this.retCode);
        dest.writeString(this.retMessage);
    }

    public String getCertToken() {
        return certToken;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    // Since the Parcel constructor is private, this is how code outside the class builds an
    // instance from a parcel.
    public static final Parcelable.Creator<LvdtResultContent> CREATOR = new Parcelable.Creator<LvdtResultContent>() {
        @Override
        public LvdtResultContent createFromParcel(Parcel source) {
            return new LvdtResultContent(source);
        }

        @Override
        public LvdtResultContent[] newArray(int size) {
            return new LvdtResultContent[size];
        }
    };
}
