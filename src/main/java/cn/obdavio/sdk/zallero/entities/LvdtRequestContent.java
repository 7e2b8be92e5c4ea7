/*
 * Parcelable request holding a cert token, its signature and an optional portrait URI, written and
 * read back in that order. setCarryPortraitUri stores the URI and grants this app's own package
 * read access to it. There is no plain URI setter, so apart from direct field access that method
 * is how the URI gets set.
 */
package cn.obdavio.sdk.zallero.entities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL")
public class LvdtRequestContent implements Parcelable {

    public String certToken;
    public String certTokenSignature;
    public Uri carryPortraitUri;

    public LvdtRequestContent() {
    }

    public void setCarryPortraitUri(Context context, Uri carryPortraitUri) {
        this.carryPortraitUri = carryPortraitUri;
        // Needs a non-null context; the grant carries only the read flag.
        context.grantUriPermission(context.getPackageName(), carryPortraitUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public LvdtRequestContent(Parcel in) {
        certToken = in.readString();
        certTokenSignature = in.readString();
        // Uri's class loader lets the parcelled Uri be rebuilt; a null URI written out reads back
        // as null.
        carryPortraitUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certToken);
        dest.writeString(this.certTokenSignature);
        dest.writeParcelable(this.carryPortraitUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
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

    public void setCertToken(String certToken) {
        this.certToken = certToken;
    }

    public void setCertTokenSignature(String certTokenSignature) {
        this.certTokenSignature = certTokenSignature;
    }

    /**
     * Required by Parcelable; it rebuilds a request through the Parcel constructor.
     */
    public static final Creator<LvdtRequestContent> CREATOR = new Creator<LvdtRequestContent>() {
        @Override
        public LvdtRequestContent createFromParcel(Parcel in) {
            return new LvdtRequestContent(in);
        }

        @Override
        public LvdtRequestContent[] newArray(int size) {
            return new LvdtRequestContent[size];
        }
    };
}
