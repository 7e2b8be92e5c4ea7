/*
 * Holds the settings for a launcher screen (image, animation, skip button, countdown and a start
 * and end timestamp) and moves them as a Parcelable. writeToParcel and the Parcel constructor
 * share one fixed field order. Nullable Integer and Float fields carry a presence byte, while
 * primitive fields are written directly. The getters return the stored values with no defaults, so
 * nullable fields can come back as null.
 */
package com.bratetia.module.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LauncherConfigBean implements Parcelable {
    /**
     * Android finds this static field by reflection when it unparcels the class. createFromParcel
     * hands the work to the Parcel constructor.
     */
    public static final Creator<LauncherConfigBean> CREATOR = new Creator<LauncherConfigBean>() {
        @Override
        public LauncherConfigBean createFromParcel(Parcel in) {
            return new LauncherConfigBean(in);
        }

        @Override
        public LauncherConfigBean[] newArray(int size) {
            return new LauncherConfigBean[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes: imageWidth, imageHeight, eight strings,
     * two offsets, position, countdown, endDate, startDate, three strings, imageFit. Any change in
     * one method needs the same change in the other.
     */
    public LauncherConfigBean(Parcel in) {
        // A presence byte of 0 restores null and no int follows; any other value means an int
        // follows. This keeps "not set" apart from 0.
        if (in.readByte() == 0) {
            imageWidth = null;
        } else {
            imageWidth = in.readInt();
        }
        if (in.readByte() == 0) {
            imageHeight = null;
        } else {
            imageHeight = in.readInt();
        }
        image = in.readString();
        lottie = in.readString();
        url = in.readString();
        backgroundColor = in.readString();
        skippedBtnTitleColor = in.readString();
        statusBarStyle = in.readString();
        skippedBtnTitle = in.readString();
        skippedBtnBackgroundColor = in.readString();
        // The skip button offsets use the same presence-byte scheme with floats.
        if (in.readByte() == 0) {
            skippedBtnXOffset = null;
        } else {
            skippedBtnXOffset = in.readFloat();
        }
        if (in.readByte() == 0) {
            skippedBtnYOffset = null;
        } else {
            skippedBtnYOffset = in.readFloat();
        }
        // skippedBtnPosition and countdown carry no presence byte, so an unset value and an
        // explicit 0 look the same after a round trip.
        skippedBtnPosition = in.readInt();
        countdown = in.readInt();
        // endDate comes before startDate, matching the write order. Both are longs, so swapping
        // them here would exchange the two timestamps with no error.
        endDate = in.readLong();
        startDate = in.readLong();
        itemId = in.readString();
        image16x9 = in.readString();
        image19x9 = in.readString();
        // imageFit is last, and its presence byte keeps null apart from 0.
        if (in.readByte() == 0) {
            imageFit = null;
        } else {
            imageFit = in.readInt();
        }
    }

    /**
     * Compares the int and long fields with == and the wrapper and String fields with
     * Objects.equals, so two null values count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LauncherConfigBean) {
            LauncherConfigBean other = (LauncherConfigBean) obj;
            return skippedBtnPosition == other.skippedBtnPosition
                    && countdown == other.countdown
                    && endDate == other.endDate
                    && startDate == other.startDate
                    && Objects.equals(imageWidth, other.imageWidth)
                    && Objects.equals(imageHeight, other.imageHeight)
                    && Objects.equals(image, other.image)
                    && Objects.equals(lottie, other.lottie)
                    && Objects.equals(url, other.url)
                    && Objects.equals(backgroundColor, other.backgroundColor)
                    && Objects.equals(skippedBtnTitleColor, other.skippedBtnTitleColor)
                    && Objects.equals(statusBarStyle, other.statusBarStyle)
                    && Objects.equals(skippedBtnTitle, other.skippedBtnTitle)
                    && Objects.equals(skippedBtnBackgroundColor, other.skippedBtnBackgroundColor)
                    && Objects.equals(skippedBtnXOffset, other.skippedBtnXOffset)
                    && Objects.equals(skippedBtnYOffset, other.skippedBtnYOffset)
                    && Objects.equals(itemId, other.itemId)
                    && Objects.equals(image16x9, other.image16x9)
                    && Objects.equals(image19x9, other.image19x9)
                    && Objects.equals(imageFit, other.imageFit);
        }
        return false;
    }
    @Override
    public int hashCode() {
        // Hashes the same 20 fields that equals compares, so equal beans get equal hashes.
        return Objects.hash(imageWidth, imageHeight, image, lottie, url, backgroundColor, skippedBtnTitleColor, statusBarStyle, skippedBtnTitle, skippedBtnBackgroundColor, skippedBtnXOffset, skippedBtnYOffset, skippedBtnPosition, countdown, endDate, startDate, itemId, image16x9, image19x9, imageFit);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: imageWidth null and imageHeight 1920 write byte 0, then byte 1 followed by int
        // 1920, before the first string. flags is not used.
        if (imageWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageWidth);
        }
        if (imageHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageHeight);
        }
        dest.writeString(image);
        dest.writeString(lottie);
        dest.writeString(url);
        dest.writeString(backgroundColor);
        dest.writeString(skippedBtnTitleColor);
        dest.writeString(statusBarStyle);
        dest.writeString(skippedBtnTitle);
        dest.writeString(skippedBtnBackgroundColor);
        if (skippedBtnXOffset == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(skippedBtnXOffset);
        }
        if (skippedBtnYOffset == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(skippedBtnYOffset);
        }
        // Primitive fields go straight into the parcel; their order must match the constructor's
        // reads.
        dest.writeInt(skippedBtnPosition);
        dest.writeInt(countdown);
        dest.writeLong(endDate);
        dest.writeLong(startDate);
        dest.writeString(itemId);
        dest.writeString(image16x9);
        dest.writeString(image19x9);
        // imageFit is written last, matching the final read in the constructor.
        if (imageFit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageFit);
        }
    }

    /**
     * Four int constants, 0 through 3. skippedBtnPosition is a plain int with a default of 0,
     * which equals START_TOP when nothing sets it.
     */
    public interface Position {
        /**左上，有状态栏时从状态栏结束位置算起*/
        int START_TOP = 0;
        /**右上，有状态栏时从状态栏结束位置算起*/
        int END_TOP = 1;
        /**右下*/
        int END_BOTTOM = 2;
        /**左下*/
        int STAT_BOTTOM = 3;
    }

    /**
     * Null means no width was given; the getter returns it without a default.
     */
    private Integer imageWidth;

    private Integer imageHeight;

    private String image;

    private String lottie;

    private String url;

    private String backgroundColor;

    private String skippedBtnTitleColor;

    /**
     * 此参数表示入口界面是否显示状态栏，此外设置显示时状态栏内文字样式
     * auto - 自动适配，状态栏不可见
     * light - 状态栏可见，状态栏文字为白色
     * dark - 状态栏可见，状态栏文字为黑色
     */
    private String statusBarStyle;

    private String skippedBtnTitle;

    private String skippedBtnBackgroundColor;

    /**
     * The offsets are nullable, and getSkippedBtnXOffset and getSkippedBtnYOffset can return null.
     */
    private Float skippedBtnXOffset;

    private Float skippedBtnYOffset;

    /**跳过按钮位置*/
    private int skippedBtnPosition;

    /**秒*/
    private int countdown;

    /**时间戳*/
    private long endDate;
    /**时间戳*/
    private long startDate;

    private String itemId;

    private String image16x9;

    private String image19x9;

    /**0 居中 1 填充*/
    private Integer imageFit;

    /**
     * Leaves every wrapper and string null, and the int and long fields at 0.
     */
    public LauncherConfigBean() {
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getCountdown() {
        return countdown;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public String getImage16x9() {
        return image16x9;
    }

    public String getImage19x9() {
        return image19x9;
    }

    /**
     * Can return null; assigning the result to an int throws NullPointerException.
     */
    public Integer getImageFit() {
        return imageFit;
    }

    /**
     * Can return null when no height was set or the parcel carried presence byte 0.
     */
    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLottie() {
        return lottie;
    }

    public String getSkippedBtnBackgroundColor() {
        return skippedBtnBackgroundColor;
    }

    public int getSkippedBtnPosition() {
        return skippedBtnPosition;
    }

    public String getSkippedBtnTitle() {
        return skippedBtnTitle;
    }

    public String getSkippedBtnTitleColor() {
        return skippedBtnTitleColor;
    }

    /**
     * Can return null; callers that unbox to float must check for it first.
     */
    public Float getSkippedBtnXOffset() {
        return skippedBtnXOffset;
    }

    public Float getSkippedBtnYOffset() {
        return skippedBtnYOffset;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getUrl() {
        return url;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage16x9(String image16x9) {
        this.image16x9 = image16x9;
    }

    public void setImage19x9(String image19x9) {
        this.image19x9 = image19x9;
    }

    /**
     * Accepts null, which writeToParcel sends as presence byte 0.
     */
    public void setImageFit(Integer imageFit) {
        this.imageFit = imageFit;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLottie(String lottie) {
        this.lottie = lottie;
    }

    public void setSkippedBtnBackgroundColor(String skippedBtnBackgroundColor) {
        this.skippedBtnBackgroundColor = skippedBtnBackgroundColor;
    }

    public void setSkippedBtnPosition(int skippedBtnPosition) {
        this.skippedBtnPosition = skippedBtnPosition;
    }

    public void setSkippedBtnTitle(String skippedBtnTitle) {
        this.skippedBtnTitle = skippedBtnTitle;
    }

    public void setSkippedBtnTitleColor(String skippedBtnTitleColor) {
        this.skippedBtnTitleColor = skippedBtnTitleColor;
    }

    public void setSkippedBtnXOffset(Float skippedBtnXOffset) {
        this.skippedBtnXOffset = skippedBtnXOffset;
    }

    public void setSkippedBtnYOffset(Float skippedBtnYOffset) {
        this.skippedBtnYOffset = skippedBtnYOffset;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
