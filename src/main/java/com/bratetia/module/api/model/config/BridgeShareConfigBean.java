/*
 * Holds share settings, namely a more-button flag, title, description, image, menu names and
 * per-site configs, and passes them between components as a Parcelable. Nested SiteConfigBean
 * instances are parceled as a typed list. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.bratetia.module.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享配置
 */
public class BridgeShareConfigBean implements Parcelable {

    // 是否展示更多按钮
    public int showMoreButton;
    // 分享标题
    public String shareTitle;
    // 分享描述
    public String shareDesc;
    // 分享图片
    public String shareImage;
    // 更多菜单
    public List<String> moreMenus = new ArrayList<>();
    // 站点配置
    public List<SiteConfigBean> siteConfigs = new ArrayList<>();

    /**
     * Starts with empty, non-null lists; the int defaults to 0 and the strings to null.
     */
    public BridgeShareConfigBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showMoreButton);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.shareImage);
        dest.writeStringList(this.moreMenus);
        dest.writeTypedList(this.siteConfigs);
    }

    /**
     * If the writer held a null list, createStringArrayList and createTypedArrayList return null
     * here, so the empty-list defaults of the no-argument constructor do not carry over.
     */
    public BridgeShareConfigBean(Parcel in) {
        this.showMoreButton = in.readInt();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareImage = in.readString();
        this.moreMenus = in.createStringArrayList();
        this.siteConfigs = in.createTypedArrayList(SiteConfigBean.CREATOR);
    }

    public static final Parcelable.Creator<BridgeShareConfigBean> CREATOR = new Parcelable.Creator<BridgeShareConfigBean>() {
        @Override
        public BridgeShareConfigBean createFromParcel(Parcel source) {
            return new BridgeShareConfigBean(source);
        }

        @Override
        public BridgeShareConfigBean[] newArray(int size) {
            return new BridgeShareConfigBean[size];
        }
    };

    /**
     * One site's entry, made of a more-button flag and a path, and built from a Parcel.
     */
    public static class SiteConfigBean implements Parcelable {
        // 是否展示更多按钮
        public int showMoreButton;

        // 地址
        public String path;

        /**
         * Reads the int before the string, matching writeToParcel's order.
         */
        public SiteConfigBean(Parcel in) {
            this.showMoreButton = in.readInt();
            this.path = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.showMoreButton);
            dest.writeString(this.path);
        }

        /**
         * Used by createTypedArrayList in the outer bean to rebuild each site entry.
         */
        public static final Parcelable.Creator<SiteConfigBean> CREATOR = new Parcelable.Creator<SiteConfigBean>() {
            @Override
            public SiteConfigBean createFromParcel(Parcel source) {
                return new SiteConfigBean(source);
            }

            @Override
            public SiteConfigBean[] newArray(int size) {
                return new SiteConfigBean[size];
            }
        };
    }
}
