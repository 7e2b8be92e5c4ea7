/*
 * Carries a share request made of a content type, a target app, a scene number and a ShareData
 * payload, all read through getters only. The nested annotations hold the allowed type, target and
 * scene values. ShareData is a Parcelable whose constructor and writeToParcel must handle fields
 * in the same order. Its two Boolean flags are packed into one byte each so that null survives the
 * round trip.
 */
package com.bratetia.module.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BridgeShareParam {

    private String type;
    private ShareData data;
    private String target;
    /**
     * The meaning of this number depends on target, as the shared values in Scene show.
     */
    private int scene;

    public String getType() {
        return type;
    }

    public ShareData getData() {
        return data;
    }

    public String getTarget() {
        return target;
    }

    public int getScene() {
        return scene;
    }

    /**
     * Source retention means these annotations are gone after compiling, so callers compare the
     * plain string values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String TEXT = "text";
        String IMAGE = "image";
        String FILE = "file";
        String WEBPAGE = "webpage";
        String MINI_PROGRAM = "miniProgram";
        String AUDIO = "audio";
        String VIDEO = "video";
        String MP = "mp";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Target {
        String QQ = "qq";
        String WECHAT = "wechat";
        String DINGTALK = "dingtalk";
    }

    /**
     * Values repeat across targets: 0 is both SESSION and QQ, and 1 is both TIME_LINE and Q_ZONE,
     * so a scene number only has meaning together with a target.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
        int SESSION = 0;
        int TIME_LINE = 1;
        int FAVORITE = 2;

        int QQ = 0;
        int Q_ZONE = 1;
    }

    public static class ShareData implements Parcelable {
        /*** 分享形式 */
        public String type;
        /*** 分享文字*/
        public String text;
        /*** 分享标题*/
        public String title;
        /*** 分享图片数据*/
        public String imageData;
        /*** 分享图片地址*/
        public String imageUrl;
        /*** 分享描述信息*/
        public String description;
        /*** 分享缩略图数据*/
        public String thumbData;
        /*** 分享缩略图地址*/
        public String thumbUrl;
        /*** 分享音乐链接*/
        public String musicUrl;
        /*** 分享音乐数据链接*/
        public String musicDataUrl;
        /*** 分享音乐低带宽链接*/
        public String musicLowBandDataUrl;
        /*** 分享视频链接*/
        public String videoUrl;
        /*** 分享视频低带宽链接*/
        public String videoLowBandUrl;
        /*** 分享网页链接*/
        public String webpageUrl;
        /*** 高清图片数据*/
        public String hdImageData;
        /*** 分享小程序用户名*/
        public String userName;
        /*** 分享小程序路径*/
        public String path;
        /*** 群聊分享*/
        public Boolean withShareTicket;
        /*** 不允许转发*/
        public Boolean disableForward;
        /*** 小程序环境*/
        public int miniprogramType;
        /*** 文件数据*/
        public String fileData;
        /*** 链接*/
        public String url;
        /*** flash链接*/
        public String flashUrl;

        /**
         * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving
         * a field on one side alone shifts every later read.
         */
        public ShareData(Parcel in) {
            type = in.readString();
            text = in.readString();
            title = in.readString();
            imageData = in.readString();
            imageUrl = in.readString();
            description = in.readString();
            thumbData = in.readString();
            thumbUrl = in.readString();
            musicUrl = in.readString();
            musicDataUrl = in.readString();
            musicLowBandDataUrl = in.readString();
            videoUrl = in.readString();
            videoLowBandUrl = in.readString();
            webpageUrl = in.readString();
            hdImageData = in.readString();
            userName = in.readString();
            path = in.readString();
            // 0 表示 null，1 表示 true，2 表示 false
            byte b = in.readByte();
            // For example, a stored byte 2 gives false, 1 gives true and 0 gives null, and any
            // other nonzero byte would also read as false.
            if (b == 0) {
                withShareTicket = null;
            } else {
                withShareTicket = b == 1;
            }
            b = in.readByte();
            if (b == 0) {
                disableForward = null;
            } else {
                disableForward = b == 1;
            }
            // miniprogramType is a primitive int, so an unset value is written and read back as 0.
            miniprogramType = in.readInt();
            fileData = in.readString();
            url = in.readString();
            flashUrl = in.readString();

        }

        /**
         * Parcel uses this to rebuild ShareData, including the nested readParcelable calls in
         * BridgeShareWebParam.
         */
        public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
            @Override
            public ShareData createFromParcel(Parcel in) {
                return new ShareData(in);
            }

            @Override
            public ShareData[] newArray(int size) {
                return new ShareData[size];
            }
        };

        @Override
        public int describeContents() {
            // None of the fields is a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(text);
            dest.writeString(title);
            dest.writeString(imageData);
            dest.writeString(imageUrl);
            dest.writeString(description);
            dest.writeString(thumbData);
            dest.writeString(thumbUrl);
            dest.writeString(musicUrl);
            dest.writeString(musicDataUrl);
            dest.writeString(musicLowBandDataUrl);
            dest.writeString(videoUrl);
            dest.writeString(videoLowBandUrl);
            dest.writeString(webpageUrl);
            dest.writeString(hdImageData);
            dest.writeString(userName);
            dest.writeString(path);

            // Null is written as 0, true as 1 and false as 2, so the reader can tell a missing
            // flag from false.
            if (withShareTicket == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte(withShareTicket ? (byte) 1 : (byte) 2);
            }
            if (disableForward == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte(disableForward ? (byte) 1 : (byte) 2);
            }
            dest.writeInt(miniprogramType);
            dest.writeString(fileData);
            dest.writeString(url);
            dest.writeString(flashUrl);
        }
    }
}
