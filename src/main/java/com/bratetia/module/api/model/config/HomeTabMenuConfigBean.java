/*
 * Holds the tab bar's visual style, meaning colors as strings, a shadow image, a translucent flag
 * and a title font size, and carries it across components as a Parcelable. equals and hashCode
 * cover all ten fields. The Parcel format lists them in its own fixed order, which the Parcel
 * constructor mirrors. Values are read from a Parcel through CREATOR and changed through setters.
 */
package com.bratetia.module.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class HomeTabMenuConfigBean implements Parcelable {
    private String backgroundColor;
    private String titleColor;
    private String titleSelectedColor;
    private String iconColor;
    private String iconSelectedColor;
    private String shadowColor;
    private String navbarProgressColor;
    private String shadowImage;
    private int translucent;
    // 标题尺寸大小
    private int titleFontSize;

    /**
     * Compares the two ints first, then the eight strings with Objects.equals, and returns true
     * only when all ten match; the order of the checks does not affect the result.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HomeTabMenuConfigBean)) return false;
        HomeTabMenuConfigBean that = (HomeTabMenuConfigBean) obj;
        return translucent != that.translucent ||
                titleFontSize != that.titleFontSize ||
                !Objects.equals(backgroundColor, that.backgroundColor) ||
                !Objects.equals(titleColor, that.titleColor) ||
                !Objects.equals(titleSelectedColor, that.titleSelectedColor) ||
                !Objects.equals(iconColor, that.iconColor) ||
                !Objects.equals(iconSelectedColor, that.iconSelectedColor) ||
                !Objects.equals(shadowColor, that.shadowColor) ||
                !Objects.equals(shadowImage, that.shadowImage) ||
                !Objects.equals(navbarProgressColor, that.navbarProgressColor) ? false : true;
    }

    /**
     * Hashes the same ten fields that equals compares, so equal styles hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(backgroundColor, titleColor, titleSelectedColor, iconColor, iconSelectedColor, shadowColor, shadowImage, translucent, navbarProgressColor, titleFontSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The wire order is not the declaration order: shadowImage comes before translucent,
     * navbarProgressColor comes after it, and titleFontSize is last; the Parcel constructor must
     * read in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backgroundColor);
        dest.writeString(this.titleColor);
        dest.writeString(this.titleSelectedColor);
        dest.writeString(this.iconColor);
        dest.writeString(this.iconSelectedColor);
        dest.writeString(this.shadowColor);
        dest.writeString(this.shadowImage);
        // Moving this int write without moving the matching readInt would shift every later field.
        dest.writeInt(this.translucent);
        dest.writeString(this.navbarProgressColor);
        dest.writeInt(this.titleFontSize);
    }

    /**
     * Reads strings and ints in writeToParcel's order; the eight string reads look alike, so a
     * swapped pair would raise no error and would put colors into the wrong fields.
     */
    public HomeTabMenuConfigBean(Parcel in) {
        this.backgroundColor = in.readString();
        this.titleColor = in.readString();
        this.titleSelectedColor = in.readString();
        this.iconColor = in.readString();
        this.iconSelectedColor = in.readString();
        this.shadowColor = in.readString();
        this.shadowImage = in.readString();
        this.translucent = in.readInt();
        this.navbarProgressColor = in.readString();
        this.titleFontSize = in.readInt();
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconSelectedColor() {
        return iconSelectedColor;
    }

    public String getNavbarProgressColor() {
        return navbarProgressColor;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public String getShadowImage() {
        return shadowImage;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public String getTitleSelectedColor() {
        return titleSelectedColor;
    }

    /**
     * Returned as the raw int; this class gives no meaning to particular values.
     */
    public int getTranslucent() {
        return translucent;
    }

    /**
     * Setters store values without validation, so a color string is kept as given even if it does
     * not parse as a color.
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconSelectedColor(String iconSelectedColor) {
        this.iconSelectedColor = iconSelectedColor;
    }

    public void setNavbarProgressColor(String navbarProgressColor) {
        this.navbarProgressColor = navbarProgressColor;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowImage(String shadowImage) {
        this.shadowImage = shadowImage;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setTitleSelectedColor(String titleSelectedColor) {
        this.titleSelectedColor = titleSelectedColor;
    }

    public void setTranslucent(int translucent) {
        this.translucent = translucent;
    }

    /**
     * Rebuilds a style from a Parcel through the Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<HomeTabMenuConfigBean> CREATOR = new Parcelable.Creator<HomeTabMenuConfigBean>() {
        @Override
        public HomeTabMenuConfigBean createFromParcel(Parcel source) {
            return new HomeTabMenuConfigBean(source);
        }

        @Override
        public HomeTabMenuConfigBean[] newArray(int size) {
            return new HomeTabMenuConfigBean[size];
        }
    };
}
