/*
 * Holds the settings for one home tab menu item and moves them between Android components as a
 * Parcelable. Writing goes through writeToParcel and reading through CREATOR and the Parcel
 * constructor, and the two must keep the same field order. Nullable Float fields are sent with a
 * presence byte in front. The getters for icon size and title spacing replace null with a default,
 * but equals and hashCode compare the stored fields directly.
 */
package com.bratetia.module.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class HomeTabMenuItemConfigBean implements Parcelable {

    /**
     * getTitleSpacing returns this when titleSpacing is null. titleSpacing has no initializer, so
     * a bean made with the no-argument constructor reports 1.0 until a value is set.
     */
    private static final float DEFAULT_TITLE_SPACE = 1.0f;
    /**
     * Used in two places: as the initial value of iconWidth and iconHeight, and as the getter
     * fallback when those fields hold null, for example after a parcel read with presence byte 0.
     */
    private static final float DEFAULT_ICON_SIZE = 25.0f;

    /**
     * Android finds this static field by reflection when it unparcels the class. createFromParcel
     * hands the work to the Parcel constructor.
     */
    public static final Creator<HomeTabMenuItemConfigBean> CREATOR = new Creator<HomeTabMenuItemConfigBean>() {
        @Override
        public HomeTabMenuItemConfigBean createFromParcel(Parcel in) {
            return new HomeTabMenuItemConfigBean(in);
        }

        @Override
        public HomeTabMenuItemConfigBean[] newArray(int size) {
            return new HomeTabMenuItemConfigBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method but
     * not the other, or put at a different position, shifts every later read onto the wrong bytes.
     */
    public HomeTabMenuItemConfigBean(Parcel in) {
        pageId = in.readString();
        url = in.readString();
        hideTopBar = in.readInt();
        navBarBgColor = in.readString();
        statusColor = in.readString();
        statusBarStyle = in.readString();
        action = in.readString();
        icon = in.readString();
        selectedIcon = in.readString();
        renderingMode = in.readString();
        // A presence byte of 0 means the value was null and no float follows; any other value
        // means a float follows. A null read here replaces the 25 initializer with null, so only
        // the getter's fallback gives 25 back.
        if (in.readByte() == 0) {
            iconWidth = null;
        } else {
            iconWidth = in.readFloat();
        }
        if (in.readByte() == 0) {
            iconHeight = null;
        } else {
            iconHeight = in.readFloat();
        }
        lottie = in.readString();
        title = in.readString();
        titleColor = in.readString();
        if (in.readByte() == 0) {
            titleSpacing = null;
        } else {
            titleSpacing = in.readFloat();
        }
        if (in.readByte() == 0) {
            topLineOffset = null;
        } else {
            topLineOffset = in.readFloat();
        }
        titleFontSize = in.readInt();
    }

    /**
     * Compares stored fields, not getter results. A bean with iconWidth null is not equal to one
     * with iconWidth 25, even though getIconWidth returns 25 for both. Float fields go through
     * Float.equals, so NaN equals NaN while 0.0f and -0.0f differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HomeTabMenuItemConfigBean) {
            HomeTabMenuItemConfigBean other = (HomeTabMenuItemConfigBean) obj;
            return hideTopBar == other.hideTopBar
                    && titleFontSize == other.titleFontSize
                    && Objects.equals(pageId, other.pageId)
                    && Objects.equals(url, other.url)
                    && Objects.equals(navBarBgColor, other.navBarBgColor)
                    && Objects.equals(statusColor, other.statusColor)
                    && Objects.equals(statusBarStyle, other.statusBarStyle)
                    && Objects.equals(action, other.action)
                    && Objects.equals(icon, other.icon)
                    && Objects.equals(selectedIcon, other.selectedIcon)
                    && Objects.equals(renderingMode, other.renderingMode)
                    && Objects.equals(iconWidth, other.iconWidth)
                    && Objects.equals(iconHeight, other.iconHeight)
                    && Objects.equals(lottie, other.lottie)
                    && Objects.equals(title, other.title)
                    && Objects.equals(titleColor, other.titleColor)
                    && Objects.equals(titleSpacing, other.titleSpacing)
                    && Objects.equals(topLineOffset, other.topLineOffset);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same 18 fields that equals compares, so equal beans get equal hashes; the int
        // fields are boxed by Objects.hash.
        return Objects.hash(pageId, url, hideTopBar, navBarBgColor, statusColor, statusBarStyle, action, icon, selectedIcon, renderingMode, iconWidth, iconHeight, lottie, title, titleColor, titleSpacing, topLineOffset, titleFontSize);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Field order must mirror the Parcel constructor, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);
        dest.writeString(url);
        dest.writeInt(hideTopBar);
        dest.writeString(navBarBgColor);
        dest.writeString(statusColor);
        dest.writeString(statusBarStyle);
        dest.writeString(action);
        dest.writeString(icon);
        dest.writeString(selectedIcon);
        dest.writeString(renderingMode);
        // Example: iconWidth null writes only byte 0; iconWidth 30 writes byte 1 and then 30.0f.
        // The next three nullable Floats follow the same pattern.
        if (iconWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(iconWidth);
        }
        if (iconHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(iconHeight);
        }
        dest.writeString(lottie);
        dest.writeString(title);
        dest.writeString(titleColor);
        if (titleSpacing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(titleSpacing);
        }
        if (topLineOffset == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(topLineOffset);
        }
        // Written last and with no presence byte, so an unset value travels as 0.
        dest.writeInt(titleFontSize);
    }

    private String pageId;

    private String url;

    private int hideTopBar;

    private String navBarBgColor;

    private String statusColor;

    private String statusBarStyle;

    /**
     * TODO 有意义吗
     */
    private String action;

    /**
     * 普通角标
     */
    private String icon;
    /**
     * 选中状态下的普通角标
     */
    private String selectedIcon;
    /**
     * 渲染模式
     * <b>Value</b>
     * <ul>
     * <li>automatic  应用程序支持单色和彩色图片，并期望使用不带色彩的模板图片</li>
     * <li>always_original  应用程序支持单色和彩色图片，并期望使用着色图片</li>
     * <li>always_tinted  应用程序唯一支持模板图，并期望在tab item的title上用统一颜色调整</li>
     * </ul>
     */
    private String renderingMode;

    /**
     * A setter can still store null here; getIconWidth then returns DEFAULT_ICON_SIZE.
     */
    private Float iconWidth = DEFAULT_ICON_SIZE;

    private Float iconHeight = DEFAULT_ICON_SIZE;

    private String lottie;

    private String title;

    private String titleColor;

    private Float titleSpacing;

    /**
     * There is no default: getTopLineOffset can return null, and unboxing that into a float throws
     * NullPointerException.
     */
    private Float topLineOffset;

    private int titleFontSize;

    /**
     * Leaves strings null, ints at 0, both icon sizes at 25, and titleSpacing and topLineOffset
     * null.
     */
    public HomeTabMenuItemConfigBean() {
    }

    public String getAction() {
        return action;
    }

    public int getHideTopBar() {
        return hideTopBar;
    }

    public String getIcon() {
        return icon;
    }

    public Float getIconHeight() {
        // Never returns null: a null field gives 25, any other value is returned as stored.
        return iconHeight == null ? DEFAULT_ICON_SIZE : iconHeight;
    }

    public Float getIconWidth() {
        return iconWidth == null ? DEFAULT_ICON_SIZE : iconWidth;
    }

    public String getLottie() {
        return lottie;
    }

    public String getNavBarBgColor() {
        return navBarBgColor;
    }

    public String getPageId() {
        return pageId;
    }

    public String getRenderingMode() {
        return renderingMode;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public Float getTitleSpacing() {
        // Never returns null: a null field gives 1.0, any other value is returned as stored.
        return titleSpacing == null ? DEFAULT_TITLE_SPACE : titleSpacing;
    }

    public Float getTopLineOffset() {
        return topLineOffset;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setHideTopBar(int hideTopBar) {
        this.hideTopBar = hideTopBar;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconHeight(Float iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconWidth(Float iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setLottie(String lottie) {
        this.lottie = lottie;
    }

    public void setNavBarBgColor(String navBarBgColor) {
        this.navBarBgColor = navBarBgColor;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setRenderingMode(String renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setTitleSpacing(Float titleSpacing) {
        this.titleSpacing = titleSpacing;
    }

    public void setTopLineOffset(Float topLineOffset) {
        this.topLineOffset = topLineOffset;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
