/*
 * Carries one environment's connection settings as a Parcelable, so they can move between Android
 * components. The identity fields (name, key, secret, webEnv, webBaseUrl) are final, while the
 * base URL, app credentials and API paths stay mutable. Beans are built from six identity values,
 * from all thirteen values, from another bean as a field-by-field copy, or from a Parcel through
 * CREATOR. The Parcel constructor must read the strings in exactly the order writeToParcel writes
 * them.
 */
package com.bratetia.module.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class AppEnvironmentConfigBean implements Parcelable {
    public final String key;
    public final String secret;
    public final String name;
    public final String webEnv;
    public final String webBaseUrl;
    public String appBaseUrl;
    public String appId;
    public String appSecret;
    public String configAPI;
    public String versionAPI;
    public String h5pkgByIdAPI;
    public String h5pkgByUrlAPI;
    public String h5pkgListAPI;

    /**
     * Leaves every field null; the non-final endpoint fields can be assigned afterwards.
     */
    public AppEnvironmentConfigBean() {
        this(null, null, null, null, null, null);
    }

    /**
     * Returns true only when all eleven compared fields match, with null matching null; name and
     * appBaseUrl are not compared, so two beans that differ only in name compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppEnvironmentConfigBean)) return false;
        AppEnvironmentConfigBean that = (AppEnvironmentConfigBean) obj;
        return !Objects.equals(key, that.key) ||
                !Objects.equals(webEnv, that.webEnv) ||
                !Objects.equals(secret, that.secret) ||
                !Objects.equals(webBaseUrl, that.webBaseUrl) ||
                !Objects.equals(appId, that.appId) ||
                !Objects.equals(appSecret, that.appSecret) ||
                !Objects.equals(configAPI, that.configAPI) ||
                !Objects.equals(versionAPI, that.versionAPI) ||
                !Objects.equals(h5pkgListAPI, that.h5pkgListAPI) ||
                !Objects.equals(h5pkgByIdAPI, that.h5pkgByIdAPI) ||
                !Objects.equals(h5pkgByUrlAPI, that.h5pkgByUrlAPI) ? false : true;
    }

    /**
     * Hashes a subset of the fields equals compares, so equal beans always share a hash; beans
     * that differ only in webEnv may collide but still compare unequal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(key, secret, appId, appSecret, configAPI, versionAPI, h5pkgListAPI, h5pkgByIdAPI, h5pkgByUrlAPI);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: name, key, secret, webEnv, webBaseUrl, appBaseUrl,
        // then the seven endpoint strings; the Parcel constructor reads them back in the same
        // order.
        dest.writeString(this.name);
        dest.writeString(this.key);
        dest.writeString(this.secret);
        dest.writeString(this.webEnv);
        dest.writeString(this.webBaseUrl);
        dest.writeString(this.appBaseUrl);
        dest.writeString(this.appId);
        dest.writeString(this.appSecret);
        dest.writeString(this.configAPI);
        dest.writeString(this.versionAPI);
        dest.writeString(this.h5pkgListAPI);
        dest.writeString(this.h5pkgByIdAPI);
        dest.writeString(this.h5pkgByUrlAPI);
    }

    /**
     * Copies each field reference from source into a new bean; a null source throws
     * NullPointerException on the first field access.
     */
    public AppEnvironmentConfigBean(AppEnvironmentConfigBean source) {
        this(source.name, source.key, source.secret, source.appBaseUrl, source.webEnv, source.webBaseUrl, source.appId, source.appSecret, source.configAPI, source.versionAPI, source.h5pkgListAPI, source.h5pkgByIdAPI, source.h5pkgByUrlAPI);
    }

    /**
     * 初始化单个环境配置信息
     */
    public AppEnvironmentConfigBean(String name, String key, String secret, String appBaseUrl, String webEnv, String webBaseUrl) {
        // Only the six identity and base URL values are set here; appId, appSecret and the API
        // paths stay null.
        this.name = name;
        this.key = key;
        this.secret = secret;
        this.webEnv = webEnv;
        this.appBaseUrl = appBaseUrl;
        this.webBaseUrl = webBaseUrl;
    }

    /**
     * 初始化单个环境配置信息
     */
    public AppEnvironmentConfigBean(String name, String key, String secret, String appBaseUrl, String webEnv, String webBaseUrl, String appId, String appSecret, String configAPI, String versionAPI, String h5pkgListAPI, String h5pkgByIdAPI, String h5pkgByUrlAPI) {
        this.name = name;
        this.key = key;
        this.secret = secret;
        this.webEnv = webEnv;
        this.appBaseUrl = appBaseUrl;
        this.webBaseUrl = webBaseUrl;
        this.appId = appId;
        this.appSecret = appSecret;
        this.configAPI = configAPI;
        this.versionAPI = versionAPI;
        this.h5pkgListAPI = h5pkgListAPI;
        this.h5pkgByIdAPI = h5pkgByIdAPI;
        this.h5pkgByUrlAPI = h5pkgByUrlAPI;
    }

    /**
     * Reads the thirteen strings back in writeToParcel's order; because every field is a string,
     * swapping two reads would put values into the wrong fields without any error.
     */
    public AppEnvironmentConfigBean(Parcel in) {
        this.name = in.readString();
        this.key = in.readString();
        this.secret = in.readString();
        this.webEnv = in.readString();
        this.webBaseUrl = in.readString();
        this.appBaseUrl = in.readString();
        this.appId = in.readString();
        this.appSecret = in.readString();
        this.configAPI = in.readString();
        this.versionAPI = in.readString();
        this.h5pkgListAPI = in.readString();
        this.h5pkgByIdAPI = in.readString();
        this.h5pkgByUrlAPI = in.readString();
    }

    public static Creator<AppEnvironmentConfigBean> CREATOR = new Creator<AppEnvironmentConfigBean>() {
        @Override
        public AppEnvironmentConfigBean createFromParcel(Parcel source) {
            return new AppEnvironmentConfigBean(source);
        }

        @Override
        public AppEnvironmentConfigBean[] newArray(int size) {
            return new AppEnvironmentConfigBean[size];
        }
    };
}
