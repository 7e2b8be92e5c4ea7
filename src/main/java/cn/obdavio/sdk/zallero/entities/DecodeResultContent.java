/*
 * Parcelable result of a decode step, holding a return code, a message and an IdInfoEntity, which
 * are written and read back in that order.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obdavio.sdk.zallero.net.bean.resquest.IdInfoEntity;

public class DecodeResultContent implements Parcelable {
    public int retCode;
    public String retMessage;
    public IdInfoEntity idInfoEntity;

    @SuppressWarnings("unused")
    public DecodeResultContent() {
    }

    public DecodeResultContent(Parcel in) {
        retCode = in.readInt();
        retMessage = in.readString();
        // The entity's class loader is needed to recreate it; a null entity written out reads back
        // as null.
        idInfoEntity = in.readParcelable(IdInfoEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retCode);
        dest.writeString(retMessage);
        // writeParcelable also records the entity's class name so readParcelable can find its
        // creator; flags are passed on unchanged.
        dest.writeParcelable(idInfoEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IdInfoEntity getIdInfoEntity() {
        return idInfoEntity;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setIdInfoEntity(IdInfoEntity idInfoEntity) {
        this.idInfoEntity = idInfoEntity;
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
    public static final Creator<DecodeResultContent> CREATOR = new Creator<DecodeResultContent>() {
        @Override
        public DecodeResultContent createFromParcel(Parcel in) {
            return new DecodeResultContent(in);
        }

        @Override
        public DecodeResultContent[] newArray(int size) {
            return new DecodeResultContent[size];
        }
    };
}
