/*
 * Parcelable result of an authentication run. It holds a return code and message, the cert token,
 * the authStr, encDataStr and portrait strings, the operation type and the mode. The two ints are
 * written first, then the six strings, and the Parcel constructor reads them back in that same
 * order.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthResult implements Parcelable {
    public String authStr;
    public String encDataStr;
    public String certToken;
    public String portrait;
    public int retCode;
    public String retMessage;

    public String operateType;
    public int mode;

    /**
     * Leaves both ints at 0 and every string null until the setters fill them.
     */
    @SuppressWarnings("unused")
    public AuthResult() {
    }

    /**
     * Must match writeToParcel exactly: mode, retCode, then authStr, certToken, portrait,
     * retMessage, encDataStr and operateType.
     */
    public AuthResult(Parcel in) {
        mode = in.readInt();
        retCode = in.readInt();
        authStr = in.readString();
        certToken = in.readString();
        portrait = in.readString();
        retMessage = in.readString();
        encDataStr = in.readString();
        operateType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mode);
        dest.writeInt(this.retCode);
        dest.writeString(this.authStr);
        dest.writeString(this.certToken);
        dest.writeString(this.portrait);
        dest.writeString(this.retMessage);
        dest.writeString(this.encDataStr);
        dest.writeString(this.operateType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthStr() {
        return authStr;
    }

    public String getCertToken() {
        return certToken;
    }

    public String getEncDataStr() {
        return encDataStr;
    }

    public int getMode() {
        return mode;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setEncDataStr(String encDataStr) {
        this.encDataStr = encDataStr;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    /**
     * Required by Parcelable; it rebuilds a result through the Parcel constructor.
     */
    public static final Creator<AuthResult> CREATOR = new Creator<AuthResult>() {
        @Override
        public AuthResult createFromParcel(Parcel in) {
            return new AuthResult(in);
        }

        @Override
        public AuthResult[] newArray(int size) {
            return new AuthResult[size];
        }
    };
}
