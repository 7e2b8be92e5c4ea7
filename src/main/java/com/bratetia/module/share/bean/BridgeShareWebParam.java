/*
 * Holds a web page's share request: a scene string and a ShareEntity with common page fields, an
 * optional mini program entry and per-channel ShareData entries. All three types are Parcelable
 * and nest through readParcelable and writeParcelable, each read passing its own class loader so
 * the nested type can be rebuilt. In each class the Parcel constructor reads in the order
 * writeToParcel writes, so both sides must change together.
 */
package com.bratetia.module.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BridgeShareWebParam implements Parcelable {

    /**
     * 分享数据
     */
    public ShareEntity data;
    /**
     * 待分享的对象
     */
    public String scene;

    public BridgeShareWebParam() {
    }

    /**
     * scene is read first and then data, matching writeToParcel; data comes back null if null was
     * written.
     */
    public BridgeShareWebParam(Parcel in) {
        scene = in.readString();
        data = in.readParcelable(ShareEntity.class.getClassLoader());
    }

    /**
     * CREATOR is the static field Parcel uses to rebuild this type.
     */
    public static final Creator<BridgeShareWebParam> CREATOR = new Creator<BridgeShareWebParam>() {
        @Override
        public BridgeShareWebParam createFromParcel(Parcel in) {
            return new BridgeShareWebParam(in);
        }

        @Override
        public BridgeShareWebParam[] newArray(int size) {
            return new BridgeShareWebParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scene);
        // flags are passed down so the nested object is written in the same context.
        dest.writeParcelable(data, flags);
    }

    /**
     * The five channel fields reuse ShareData, and any of them may be null because writeParcelable
     * and readParcelable keep null as null.
     */
    public static class ShareEntity implements Parcelable {
        /**
         * title : 标题
         * desc : 描述
         * url : 链接
         * icon : 图标
         * xcxMsg : 小程序信息
         * copyUrl : 拷贝到的链接
         * wxsession : 微信聊天的信息
         * wxtimeline : 微信圈的信息
         * wxfavorite : 微信收藏的信息
         * qq : QQ聊天的信息
         * qzone : QQ圈的信息
         */

        public String title;
        public String desc;
        public String url;
        public String icon;
        public MinAppEntity xcxMsg;
        public String copyUrl;
        public BridgeShareParam.ShareData wxsession;
        public BridgeShareParam.ShareData wxtimeline;
        public BridgeShareParam.ShareData wxfavorite;
        public BridgeShareParam.ShareData qq;
        public BridgeShareParam.ShareData qzone;

        public ShareEntity() {
        }

        public ShareEntity(Parcel in) {
            title = in.readString();
            desc = in.readString();
            url = in.readString();
            icon = in.readString();
            // Each nested read uses that type's class loader, so changing a field's type needs the
            // matching loader here and the matching write below.
            xcxMsg = in.readParcelable(MinAppEntity.class.getClassLoader());
            copyUrl = in.readString();
            wxsession = in.readParcelable(BridgeShareParam.ShareData.class.getClassLoader());
            wxtimeline = in.readParcelable(BridgeShareParam.ShareData.class.getClassLoader());
            wxfavorite = in.readParcelable(BridgeShareParam.ShareData.class.getClassLoader());
            qq = in.readParcelable(BridgeShareParam.ShareData.class.getClassLoader());
            qzone = in.readParcelable(BridgeShareParam.ShareData.class.getClassLoader());
        }

        public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
            @Override
            public ShareEntity createFromParcel(Parcel in) {
                return new ShareEntity(in);
            }

            @Override
            public ShareEntity[] newArray(int size) {
                return new ShareEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(url);
            dest.writeString(icon);
            // Written in the order title, desc, url, icon, xcxMsg, copyUrl, then the five
            // channels, which the constructor above relies on.
            dest.writeParcelable(xcxMsg, flags);
            dest.writeString(copyUrl);
            dest.writeParcelable(wxsession, flags);
            dest.writeParcelable(wxtimeline, flags);
            dest.writeParcelable(wxfavorite, flags);
            dest.writeParcelable(qq, flags);
            dest.writeParcelable(qzone, flags);
        }
    }

    public static class MinAppEntity implements Parcelable {

        public String xcx_id;
        public String path;
        /**
         * Plain int, so an unset type is parcelled as 0.
         */
        public int type;

        public MinAppEntity() {
        }

        /**
         * Reads xcx_id, path and type in the order writeToParcel writes them.
         */
        public MinAppEntity(Parcel in) {
            xcx_id = in.readString();
            path = in.readString();
            type = in.readInt();
        }

        public static final Creator<MinAppEntity> CREATOR = new Creator<MinAppEntity>() {
            @Override
            public MinAppEntity createFromParcel(Parcel in) {
                return new MinAppEntity(in);
            }

            @Override
            public MinAppEntity[] newArray(int size) {
                return new MinAppEntity[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(xcx_id);
            dest.writeString(path);
            dest.writeInt(type);
        }
    }

    /**
     * String scene names for the scene field, separate from the numeric BridgeShareParam.Scene
     * values.
     */
    public interface Scene {
        String WX_SESSION = "WXSession";
        String WX_TIME_LINE = "WXTimeline";
        String QQ = "QQ";
        String Q_ZONE = "QZone";
    }
}
