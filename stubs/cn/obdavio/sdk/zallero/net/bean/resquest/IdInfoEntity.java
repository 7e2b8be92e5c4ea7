/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the ID card data of a decode result (carried, never read by the app).
 */
package cn.obdavio.sdk.zallero.net.bean.resquest;

import android.os.Parcel;
import android.os.Parcelable;

public class IdInfoEntity implements Parcelable {
    public IdInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IdInfoEntity> CREATOR = new Creator<IdInfoEntity>() {
        @Override
        public IdInfoEntity createFromParcel(Parcel source) {
            return new IdInfoEntity();
        }

        @Override
        public IdInfoEntity[] newArray(int size) {
            return new IdInfoEntity[size];
        }
    };
}
