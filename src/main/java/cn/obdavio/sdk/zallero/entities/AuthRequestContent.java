/*
 * Carries the inputs of an authentication request between components as a Parcelable. These are
 * the cert token and its signature, a name, an ID number with start and end dates, a mode, an
 * operation type, a pass-through businessToken, a decode flag and an optional portrait URI. The
 * Parcel constructor reads the fields in the order writeToParcel writes them, which differs from
 * the declaration order, so a new field must be added at the same position in both.
 * setCarryPortraitUri also grants this app read access to the URI.
 */
package cn.obdavio.sdk.zallero.entities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class AuthRequestContent implements Parcelable {

    /**
     * OperationType is an empty, source-only annotation, so any string, not just the OPERATION_
     * constants below, can be stored here.
     */
    public @OperationType
    String operationType;//流程分发类型
    public String businessToken;//第三方透传项

    public String certToken;
    public String certTokenSignature;
    public String fullName; // 姓名
    public String idNum; // 身份证号
    public String idStartDate;
    public String idEndDate;

    public int mode;

    public boolean decodeModeEnable;

    public Uri carryPortraitUri;

    public AuthRequestContent() {
    }

    public void setCarryPortraitUri(Context context, Uri carryPortraitUri) {
        this.carryPortraitUri = carryPortraitUri;
        // The grant goes to this app's own package name and carries only the read flag.
        context.grantUriPermission(context.getPackageName(), carryPortraitUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public AuthRequestContent(Parcel in) {
        certToken = in.readString();
        certTokenSignature = in.readString();
        fullName = in.readString();
        // idEndDate is read before idNum and idStartDate, which matches writeToParcel rather than
        // the field order.
        idEndDate = in.readString();
        idNum = in.readString();
        idStartDate = in.readString();
        mode = in.readInt();
        operationType = in.readString();
        businessToken = in.readString();
        // The boolean travels as a single byte: true is written as 1 and false as 0, and any
        // nonzero byte reads back as true.
        decodeModeEnable = in.readByte() != 0;
        // Uri's class loader lets the parcelled Uri be rebuilt; a null URI written out reads back
        // as null.
        carryPortraitUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certToken);
        dest.writeString(this.certTokenSignature);
        dest.writeString(this.fullName);
        dest.writeString(this.idEndDate);
        dest.writeString(this.idNum);
        dest.writeString(this.idStartDate);
        dest.writeInt(this.mode);
        dest.writeString(this.operationType);
        dest.writeString(this.businessToken);
        dest.writeByte((byte) (this.decodeModeEnable ? 1 : 0));
        // flags are passed on, so the URI is written with the same parcelable flags as the outer
        // object.
        dest.writeParcelable(this.carryPortraitUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBusinessToken() {
        return businessToken;
    }

    public Uri getCarryPortraitUri() {
        return carryPortraitUri;
    }

    public String getCertToken() {
        return certToken;
    }

    public String getCertTokenSignature() {
        return certTokenSignature;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIdEndDate() {
        return idEndDate;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getIdStartDate() {
        return idStartDate;
    }

    public int getMode() {
        return mode;
    }

    public String getOperationType() {
        return operationType;
    }

    public boolean isDecodeModeEnable() {
        return decodeModeEnable;
    }

    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }

    public void setDecodeModeEnable(boolean decodeModeEnable) {
        this.decodeModeEnable = decodeModeEnable;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdEndDate(String idEndDate) {
        this.idEndDate = idEndDate;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setIdStartDate(String idStartDate) {
        this.idStartDate = idStartDate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public static final String OPERATION_INPUT_TAKE_PHOTO = "OPERATION_INPUT_TAKE_PHOTO";
    public static final String OPERATION_INPUT_LIVENESS = "OPERATION_INPUT_LIVENESS";
    public static final String OPERATION_DECODE_TAKE_PHOTO = "OPERATION_DECODE_TAKE_PHOTO";

    /**
     * Required by Parcelable; it rebuilds objects through the Parcel constructor.
     */
    public static final Creator<AuthRequestContent> CREATOR = new Creator<AuthRequestContent>() {
        @Override
        public AuthRequestContent createFromParcel(Parcel in) {
            return new AuthRequestContent(in);
        }

        @Override
        public AuthRequestContent[] newArray(int size) {
            return new AuthRequestContent[size];
        }
    };

    /**
     * No value list is attached, so the annotation marks intent but restricts nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
    }
}
