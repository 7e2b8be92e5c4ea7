/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the auth server's privacy statement (version, text and the protocol's name and address).
 */
package cn.obdavio.sdk.zallero.net.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the server's privacy text as a Parcelable. writeToParcel writes version, content,
 * retMessage, then the protocol's name and address, and the private constructor reads them back in
 * that same order, so any change must be made to both.
 */
public class SdkPrivacyInfoResp implements Parcelable {

    public static class Protocols {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    private int version;
    private String content;
    private String retMessage;
    private final Protocols protocols = new Protocols();

    public SdkPrivacyInfoResp() {
    }

    private SdkPrivacyInfoResp(Parcel in) {
        version = in.readInt();
        content = in.readString();
        retMessage = in.readString();
        protocols.name = in.readString();
        protocols.url = in.readString();
    }

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public Protocols getProtocols() {
        return protocols;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(content);
        dest.writeString(retMessage);
        dest.writeString(protocols.name);
        dest.writeString(protocols.url);
    }

    public static final Creator<SdkPrivacyInfoResp> CREATOR = new Creator<SdkPrivacyInfoResp>() {
        @Override
        public SdkPrivacyInfoResp createFromParcel(Parcel source) {
            return new SdkPrivacyInfoResp(source);
        }

        @Override
        public SdkPrivacyInfoResp[] newArray(int size) {
            return new SdkPrivacyInfoResp[size];
        }
    };
}
