/*
 * Holds the display settings for one bridge web page: page address, host and id, status bar and
 * navigation bar visibility and colours, title text and sizes, button spacing, and scrollbar,
 * full-screen and back-press flags. It is a plain mutable bean that can be passed between Android
 * components as a Parcelable. Callers start from the field defaults and change them through
 * setters. writeToParcel flattens every field in one fixed order, and CREATOR rebuilds a copy
 * through the Parcel constructor, which reads that same order back.
 */
package com.bratetia.module.bridge.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class BridgePageInfoBean implements Parcelable {

    private String pageUrl;
    private String pageHost;
    private String pageId;
    private boolean navBarHidden;
    /**
     * The true defaults here and on showLeftMenu, showBack, showStatusBar and allowBackPressed
     * apply only to objects made with the no-argument constructor. The Parcel constructor
     * overwrites each of them from the stream.
     */
    private boolean showRightMenu = true;
    private boolean showLeftMenu = true;
    private boolean showMore;
    private boolean showClose;
    private boolean showBack = true;
    /**
     * Neither status bar colour has an initializer, so both start at 0, which as an ARGB int is
     * fully transparent.
     */
    private int statusBarTintColor; // StatusBar前景色
    private int statusBarBgColor; //StatusBar背景色；
    private boolean showStatusBar = true; // 是否显示状态栏，默认true
    /**
     * Colours are packed ARGB ints as used by android.graphics.Color. WHITE is 0xFFFFFFFF, which
     * appears as -1 when printed as a signed int, for example by toString.
     */
    private int navBarBgColor = Color.WHITE; // 导航栏背景色，默认白色
    private int navBarTintColor = Color.BLACK; // 导航栏前景色
    private int titleTextColor = Color.BLACK; // 导航栏标题(title)的颜色设置
    private String titleText;//导航栏标题
    /**
     * Both text sizes start at 0, and this class attaches no unit to either of them.
     */
    private int titleTextSize;//导航栏标题字号
    private int navBarBtnTextSize;//导航栏按钮文字字号
    /**
     * Both spacing fields start at -1. That value is stored and parcelled like any other int, so
     * it stays distinguishable from an explicit 0.
     */
    private int customItemSpacing = -1; //右边菜单间距
    private int closeItemSpacing = -1; //关闭按钮到返回按钮的间距
    private String backBtnTitle;//返回按钮的文字
    private boolean scrollbarEnabled;  //是否显示滚动条。默认不显示。
    private boolean fullScreen;//全屏
    private String firstPageUrl;//首个url
    private boolean allowBackPressed = true;

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 25 fields: booleans as one byte each (1 or 0), colours, sizes and spacings as
     * ints, and text with writeString, which also accepts null. The Parcel constructor must read
     * the same types in exactly this order. Adding, removing or moving a field on only one side
     * shifts every later read and corrupts the rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.navBarHidden ? 1 : 0));
        dest.writeByte((byte) (this.showRightMenu ? 1 : 0));
        dest.writeByte((byte) (this.showLeftMenu ? 1 : 0));
        dest.writeByte((byte) (this.showMore ? 1 : 0));
        dest.writeByte((byte) (this.showClose ? 1 : 0));
        dest.writeByte((byte) (this.showBack ? 1 : 0));
        dest.writeInt(this.statusBarTintColor);
        dest.writeInt(this.statusBarBgColor);
        dest.writeByte((byte) (this.showStatusBar ? 1 : 0));
        dest.writeInt(this.navBarBgColor);
        dest.writeInt(this.navBarTintColor);
        dest.writeInt(this.titleTextColor);
        dest.writeString(this.titleText);
        dest.writeInt(this.titleTextSize);
        dest.writeInt(this.navBarBtnTextSize);
        dest.writeInt(this.customItemSpacing);
        dest.writeInt(this.closeItemSpacing);
        dest.writeString(this.backBtnTitle);
        dest.writeByte((byte) (this.scrollbarEnabled ? 1 : 0));
        dest.writeByte((byte) (this.fullScreen ? 1 : 0));
        // The four page strings are written after the display settings even though they are
        // declared first. The constructor follows this write order, not the declaration order.
        dest.writeString(this.pageHost);
        dest.writeString(this.pageUrl);
        dest.writeString(this.pageId);
        dest.writeString(this.firstPageUrl);
        dest.writeByte((byte) (this.allowBackPressed ? 1 : 0));
    }

    /**
     * Reads back exactly what writeToParcel wrote, and any nonzero byte becomes true. For example,
     * showBack written as 1 reads as true, and a spacing parcelled as -1 comes back as -1. Every
     * field is assigned here, so declared defaults never survive a round trip.
     */
    public BridgePageInfoBean(Parcel in) {
        this.navBarHidden = in.readByte() != 0;
        this.showRightMenu = in.readByte() != 0;
        this.showLeftMenu = in.readByte() != 0;
        this.showMore = in.readByte() != 0;
        this.showClose = in.readByte() != 0;
        this.showBack = in.readByte() != 0;
        this.statusBarTintColor = in.readInt();
        this.statusBarBgColor = in.readInt();
        this.showStatusBar = in.readByte() != 0;
        this.navBarBgColor = in.readInt();
        this.navBarTintColor = in.readInt();
        this.titleTextColor = in.readInt();
        this.titleText = in.readString();
        this.titleTextSize = in.readInt();
        this.navBarBtnTextSize = in.readInt();
        this.customItemSpacing = in.readInt();
        this.closeItemSpacing = in.readInt();
        this.backBtnTitle = in.readString();
        this.scrollbarEnabled = in.readByte() != 0;
        this.fullScreen = in.readByte() != 0;
        this.pageHost = in.readString();
        this.pageUrl = in.readString();
        this.pageId = in.readString();
        this.firstPageUrl = in.readString();
        this.allowBackPressed = in.readByte() != 0;
    }

    /**
     * Parcel looks up a public static field named CREATOR to unparcel this type, so the name must
     * stay. createFromParcel delegates to the Parcel constructor, and newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<BridgePageInfoBean> CREATOR = new Parcelable.Creator<BridgePageInfoBean>() {
        @Override
        public BridgePageInfoBean createFromParcel(Parcel source) {
            return new BridgePageInfoBean(source);
        }

        @Override
        public BridgePageInfoBean[] newArray(int size) {
            return new BridgePageInfoBean[size];
        }
    };

    /**
     * These accessors read and replace fields directly, with no validation.
     */
    public String getBackBtnTitle() {
        return backBtnTitle;
    }

    public int getCloseItemSpacing() {
        return closeItemSpacing;
    }

    public int getCustomItemSpacing() {
        return customItemSpacing;
    }

    public String getFirstPageUrl() {
        return firstPageUrl;
    }

    public int getNavBarBgColor() {
        return navBarBgColor;
    }

    public int getNavBarBtnTextSize() {
        return navBarBtnTextSize;
    }

    public int getNavBarTintColor() {
        return navBarTintColor;
    }

    public String getPageHost() {
        return pageHost;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public int getStatusBarBgColor() {
        return statusBarBgColor;
    }

    public int getStatusBarTintColor() {
        return statusBarTintColor;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public boolean isAllowBackPressed() {
        return allowBackPressed;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isNavBarHidden() {
        return navBarHidden;
    }

    public boolean isScrollbarEnabled() {
        return scrollbarEnabled;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowLeftMenu() {
        return showLeftMenu;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isShowRightMenu() {
        return showRightMenu;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setAllowBackPressed(boolean allowBackPressed) {
        this.allowBackPressed = allowBackPressed;
    }

    public void setBackBtnTitle(String backBtnTitle) {
        this.backBtnTitle = backBtnTitle;
    }

    public void setCloseItemSpacing(int closeItemSpacing) {
        this.closeItemSpacing = closeItemSpacing;
    }

    public void setCustomItemSpacing(int customItemSpacing) {
        this.customItemSpacing = customItemSpacing;
    }

    public void setFirstPageUrl(String firstPageUrl) {
        this.firstPageUrl = firstPageUrl;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setNavBarBgColor(int navBarBgColor) {
        this.navBarBgColor = navBarBgColor;
    }

    public void setNavBarBtnTextSize(int navBarBtnTextSize) {
        this.navBarBtnTextSize = navBarBtnTextSize;
    }

    public void setNavBarHidden(boolean navBarHidden) {
        this.navBarHidden = navBarHidden;
    }

    public void setNavBarTintColor(int navBarTintColor) {
        this.navBarTintColor = navBarTintColor;
    }

    public void setPageHost(String pageHost) {
        this.pageHost = pageHost;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setScrollbarEnabled(boolean scrollbarEnabled) {
        this.scrollbarEnabled = scrollbarEnabled;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowLeftMenu(boolean showLeftMenu) {
        this.showLeftMenu = showLeftMenu;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setShowRightMenu(boolean showRightMenu) {
        this.showRightMenu = showRightMenu;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void setStatusBarBgColor(int statusBarBgColor) {
        this.statusBarBgColor = statusBarBgColor;
    }

    public void setStatusBarTintColor(int statusBarTintColor) {
        this.statusBarTintColor = statusBarTintColor;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * Leaves every field at its declared default, such as a white navigation bar background, black
     * title colour and -1 spacings.
     */
    public BridgePageInfoBean() {
    }

    /**
     * Lists every field for logging. Colours print as signed decimal ints, and strings are wrapped
     * in single quotes, with null shown as the word null.
     */
    @Override
    public String toString() {
        return "BridgePageInfoBean{" +
                "navBarHidden=" + navBarHidden +
                ", showRightMenu=" + showRightMenu +
                ", showLeftMenu=" + showLeftMenu +
                ", showMore=" + showMore +
                ", showClose=" + showClose +
                ", showBack=" + showBack +
                ", statusBarTintColor=" + statusBarTintColor +
                ", statusBarBgColor=" + statusBarBgColor +
                ", showStatusBar=" + showStatusBar +
                ", navBarBgColor=" + navBarBgColor +
                ", navBarTintColor=" + navBarTintColor +
                ", titleTextColor=" + titleTextColor +
                ", titleText='" + titleText + '\'' +
                ", titleTextSize=" + titleTextSize +
                ", navBarBtnTextSize=" + navBarBtnTextSize +
                ", customItemSpacing=" + customItemSpacing +
                ", closeItemSpacing=" + closeItemSpacing +
                ", backBtnTitle='" + backBtnTitle + '\'' +
                ", scrollbarEnabled=" + scrollbarEnabled +
                ", fullScreen=" + fullScreen +
                ", pageHost='" + pageHost + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", pageId='" + pageId + '\'' +
                ", firstPageUrl='" + firstPageUrl + '\'' +
                ", allowBackPressed='" + allowBackPressed + '\'' +
                '}';
    }
}
