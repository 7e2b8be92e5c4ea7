/*
 * Describes the home tab bar as a list of fixed tabs, a shared style and an optional center plus
 * button, and carries them across components as a Parcelable. equals and hashCode cover the same
 * three fields. The center button counts as enabled only when it has something to show.
 */
package com.bratetia.module.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public class HomePageConfigBean implements Parcelable {

    /**
     * 固定菜单
     */
    private List<HomeTabMenuItemConfigBean> basicTabs;
    /**
     * 菜单通用基础配置，例如底色、title 颜色
     */
    private HomeTabMenuConfigBean tabBarStyle;
    /**
     * 供应用里单独设置的中间 ➕ 按钮
     */
    private HomeTabMenuItemConfigBean centerPlusButton;

    /**
     * Equal only when the tab list, the style and the center button all match, with nulls matching
     * nulls; list equality compares element by element in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HomePageConfigBean)) return false;
        HomePageConfigBean that = (HomePageConfigBean) obj;
        return !Objects.equals(basicTabs, that.basicTabs) ||
                !Objects.equals(tabBarStyle, that.tabBarStyle) ||
                !Objects.equals(centerPlusButton, that.centerPlusButton) ? false : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(basicTabs, tabBarStyle, centerPlusButton);
    }

    public List<HomeTabMenuItemConfigBean> getBasicTabs() {
        return basicTabs;
    }

    public HomeTabMenuItemConfigBean getCenterPlusButton() {
        return centerPlusButton;
    }

    public HomeTabMenuConfigBean getTabBarStyle() {
        return tabBarStyle;
    }

    /**
     * Returns false for a null button; otherwise returns true if any of icon, selected icon,
     * lottie or title is non-empty, and TextUtils.isEmpty treats both null and "" as empty. For
     * example, icon null, title "" and lottie "a.json" gives true, while all four null or "" gives
     * false.
     */
    public boolean isCenterPlusButtonEnable() {
        if (centerPlusButton == null) return false;
        return !TextUtils.isEmpty(centerPlusButton.getIcon()) ||
                        !TextUtils.isEmpty(centerPlusButton.getSelectedIcon()) ||
                        !TextUtils.isEmpty(centerPlusButton.getLottie()) ||
                        !TextUtils.isEmpty(centerPlusButton.getTitle())
                        ;
    }

    public void setBasicTabs(List<HomeTabMenuItemConfigBean> basicTabs) {
        this.basicTabs = basicTabs;
    }

    public void setCenterPlusButton(HomeTabMenuItemConfigBean centerPlusButton) {
        this.centerPlusButton = centerPlusButton;
    }

    public void setTabBarStyle(HomeTabMenuConfigBean tabBarStyle) {
        this.tabBarStyle = tabBarStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the tab list first, then the style, then the button; the Parcel constructor reads
        // them back in this order.
        dest.writeTypedList(this.basicTabs);
        dest.writeParcelable(this.tabBarStyle, flags);
        dest.writeParcelable(this.centerPlusButton, flags);
    }

    public HomePageConfigBean() {
    }

    public HomePageConfigBean(Parcel in) {
        this.basicTabs = in.createTypedArrayList(HomeTabMenuItemConfigBean.CREATOR);
        // readParcelable needs the item's class loader to find its CREATOR; a null written by
        // writeParcelable comes back as null.
        this.tabBarStyle = in.readParcelable(HomeTabMenuConfigBean.class.getClassLoader());
        this.centerPlusButton = in.readParcelable(HomeTabMenuItemConfigBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomePageConfigBean> CREATOR = new Parcelable.Creator<HomePageConfigBean>() {
        @Override
        public HomePageConfigBean createFromParcel(Parcel source) {
            return new HomePageConfigBean(source);
        }

        @Override
        public HomePageConfigBean[] newArray(int size) {
            return new HomePageConfigBean[size];
        }
    };
}
