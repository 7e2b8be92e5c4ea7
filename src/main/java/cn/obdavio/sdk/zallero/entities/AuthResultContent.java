/*
 * Parcelable holding a cert token, a return code and its message. readFromParcel reads the three
 * fields in the order writeToParcel writes them. The private Parcel constructor, reached through
 * CREATOR, delegates to readFromParcel.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AuthResultContent implements Parcelable {

    public String certToken;
    public int retCode;
    public String retMessage;

    public AuthResultContent() {
    }

    private AuthResultContent(Parcel in) {
        readFromParcel(in);
    }

    // Public, so an existing instance can be refilled. It overwrites all three fields and expects
    // the parcel to be positioned at data written by writeToParcel.
    public void readFromParcel(Parcel source) {
        certToken = source.readString();
        retCode = source.readInt();
        retMessage = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
    public static final Parcelable.Creator<AuthResultContent> CREATOR = new Parcelable.Creator<AuthResultContent>() {
        @Override
        public AuthResultContent createFromParcel(Parcel source) {
            return new AuthResultContent(source);
        }

        @Override
        public AuthResultContent[] newArray(int size) {
            return new AuthResultContent[size];
        }
    };
}
