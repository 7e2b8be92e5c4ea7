/*
 * Holds the settings for one tab bar item: icon URLs or a Lottie animation URL, icon size and
 * colors, title text with its colors, size and spacing, tip dot and tip text, navigation action,
 * list position and checked state. It implements Parcelable, so the Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds items from a Parcel.
 * The no-argument constructor supplies defaults. isOriginalMode and isActionHold treat a null or
 * empty string as the default value.
 */
package com.bratetia.library.uikit.tabbar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DGTabBarMenuItemData implements Parcelable {
    /**
     * Passed straight to TextView.setTextSize by the item view, which takes it in scaled pixels.
     */
    public static final float DEFAULT_TITLE_TEXT_SIZE = 11f;
    /**
     * Opaque ARGB colors, used as the defaults for both title and icon in the normal and selected
     * states.
     */
    public static final int DEFAULT_COLOR_NORMAL = 0xff888888;
    public static final int DEFAULT_COLOR_SELECTED = 0xff000000;

    /**
     * Declared as an annotation type, but used only to hold the String values that setAction takes
     * and isActionHold compares against.
     */
    public @interface Action {
        String HOLD = "hold";//默认TAB跳转事件,跳转到对应的tab
        String PRESENT = "present";//打开一个全新的页面，类似activity的singletask功能
        String PUSH = "push";//打开一个新页面添加到上一个页面的栈顶，类似activity的standard功能
    }

    /**
     * Any non-empty renderingMode other than this one makes isOriginalMode false.
     * DGTabBarMenuItemView then tints the icon with iconColor or iconSelectedColor.
     */
    public static final String MODE_ORIGINAL = "original";

    /**
     * The lottie animation url for this menu item's icon.
     */
    private String animationFromUrl;

    /**
     * A tag to mark or identify the tab menu item.
     */
    private String tag;

    /**
     * The icon in normal state to be load for this menu item.
     */
    private String icon;

    /**
     * The icon in selected state to be load for this menu item.
     */
    private String selectedIcon;

    /**
     * the render mode to draw the icon
     */
    private String renderingMode;

    /**
     * The icon width to render for this menu item.
     */
    private float iconWidth;

    /**
     * The icon height to render for this menu item.
     */
    private float iconHeight;

    /**
     * The icon color in normal state.
     */
    private int iconColor;

    /**
     * The icon color in selected state.
     */
    private int iconSelectedColor;

    /**
     * The top line offset in selected state.
     */
    private float topLineOffset;

    /**
     * The title for this menu item
     */
    private String title;

    /**
     * The title text color in normal state.
     */
    private int titleColor;

    /**
     * The title text color in selected state.
     */
    private int titleSelectedColor;

    /**
     * The title text size
     */
    private float titleTextSize;

    /**
     * The title spacing which separate icon and text
     */
    private float titleSpacing;

    /**
     * 跳转方式：hold，push，present
     */
    private String action;

    /**
     * Set by the add methods of DGTabBarMenuBuilder to the item's index in its list.
     */
    private int itemPosition;

    /**
     * Applied to the view through setChecked at the end of DGTabBarMenuItemView.initialize.
     */
    private boolean checked;

    /**
     * Zero means no override: the item view recolors the dot's background only for a non-zero
     * value. tipTextColor and tipTextBGColor follow the same rule.
     */
    private int tipDotColor;

    private boolean showTipDot;

    private String tipText;

    private int tipTextColor;

    private int tipTextBGColor;

    private boolean showTipText;

    /**
     * Icon width and height stay 0, which the item view treats as keeping the layout's size, and
     * tip colors stay 0, meaning no override.
     */
    public DGTabBarMenuItemData() {
        this.renderingMode = MODE_ORIGINAL;
        this.titleColor = DEFAULT_COLOR_NORMAL;
        this.titleSelectedColor = DEFAULT_COLOR_SELECTED;
        this.iconColor = DEFAULT_COLOR_NORMAL;
        this.iconSelectedColor = DEFAULT_COLOR_SELECTED;
        // Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative number.
        this.topLineOffset = Float.MIN_VALUE;
        this.titleTextSize = DEFAULT_TITLE_TEXT_SIZE;
        // Stored as -2147483648f. The item view applies titleSpacing as a top margin only when it
        // is at least 0, so this default keeps the layout's own margin.
        this.titleSpacing = Integer.MIN_VALUE;
    }

    /**
     * Reads in the same sequence that writeToParcel writes: six strings, then floats and ints,
     * with booleans as single bytes where any non-zero byte means true. A new field must take the
     * same position in both methods, or every later field reads the wrong data.
     */
    public DGTabBarMenuItemData(Parcel in) {
        this.animationFromUrl = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.selectedIcon = in.readString();
        this.renderingMode = in.readString();
        this.tag = in.readString();
        this.iconWidth = in.readFloat();
        this.iconHeight = in.readFloat();
        this.iconColor = in.readInt();
        this.iconSelectedColor = in.readInt();
        this.titleTextSize = in.readFloat();
        this.topLineOffset = in.readFloat();
        this.titleColor = in.readInt();
        this.titleSelectedColor = in.readInt();
        this.titleSpacing = in.readFloat();
        this.action = in.readString();
        this.itemPosition = in.readInt();
        this.checked = in.readByte() != 0;
        this.tipDotColor = in.readInt();
        this.showTipDot = in.readByte() != 0;
        this.tipText = in.readString();
        this.tipTextColor = in.readInt();
        this.tipTextBGColor = in.readInt();
        this.showTipText = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR; Android uses it to rebuild items and arrays
     * when unparcelling.
     */
    public static final Creator<DGTabBarMenuItemData> CREATOR = new Creator<DGTabBarMenuItemData>() {
        @Override
        public DGTabBarMenuItemData createFromParcel(Parcel in) {
            return new DGTabBarMenuItemData(in);
        }

        @Override
        public DGTabBarMenuItemData[] newArray(int size) {
            return new DGTabBarMenuItemData[size];
        }
    };

    public String getAnimationFromUrl() {
        return animationFromUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getRenderingMode() {
        return renderingMode;
    }

    public boolean isOriginalMode() {
        // True for null, empty or "original"; any other value returns false.
        return TextUtils.isEmpty(renderingMode) || TextUtils.equals(MODE_ORIGINAL, renderingMode);
    }

    public float getIconWidth() {
        return iconWidth;
    }

    public float getIconHeight() {
        return iconHeight;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getIconSelectedColor() {
        return iconSelectedColor;
    }

    public float getTitleTextSize() {
        return titleTextSize;
    }

    public float getTopLineOffset() {
        return topLineOffset;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSelectedColor() {
        return titleSelectedColor;
    }

    public float getTitleSpacing() {
        return titleSpacing;
    }

    public String getAction() {
        return action;
    }

    public boolean isActionHold() {
        // True for a null or empty action as well as "hold", so an unset action counts as hold.
        return TextUtils.isEmpty(action) || TextUtils.equals(action, DGTabBarMenuItemData.Action.HOLD);
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getTipDotColor() {
        return tipDotColor;
    }

    public boolean isShowTipDot() {
        return showTipDot;
    }

    public String getTipText() {
        return tipText;
    }

    public int getTipTextColor() {
        return tipTextColor;
    }

    public int getTipTextBGColor() {
        return tipTextBGColor;
    }

    public boolean isShowTipText() {
        return showTipText;
    }

    public boolean isChecked() {
        return this.checked;
    }


    public void setAnimationFromUrl(String animationFromUrl) {
        this.animationFromUrl = animationFromUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setRenderingMode(String renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setIconWidth(float iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(float iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setTitleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setTopLineOffset(float topLineOffset) {
        this.topLineOffset = topLineOffset;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setIconSelectedColor(int iconSelectedColor) {
        this.iconSelectedColor = iconSelectedColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSelectedColor(int titleSelectedColor) {
        this.titleSelectedColor = titleSelectedColor;
    }

    public void setTitleSpacing(float titleSpacing) {
        this.titleSpacing = titleSpacing;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setTipDotColor(int tipDotColor) {
        this.tipDotColor = tipDotColor;
    }

    public void setShowTipDot(boolean showTipDot) {
        this.showTipDot = showTipDot;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setTipTextColor(int tipTextColor) {
        this.tipTextColor = tipTextColor;
    }

    public void setTipTextBGColor(int tipTextBGColor) {
        this.tipTextBGColor = tipTextBGColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setShowTipText(boolean showTipText) {
        this.showTipText = showTipText;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.animationFromUrl);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.selectedIcon);
        dest.writeString(this.renderingMode);
        dest.writeString(this.tag);
        dest.writeFloat(this.iconWidth);
        dest.writeFloat(this.iconHeight);
        dest.writeInt(this.iconColor);
        dest.writeInt(this.iconSelectedColor);
        dest.writeFloat(this.titleTextSize);
        dest.writeFloat(this.topLineOffset);
        dest.writeInt(this.titleColor);
        dest.writeInt(this.titleSelectedColor);
        dest.writeFloat(this.titleSpacing);
        dest.writeString(this.action);
        dest.writeInt(this.itemPosition);
        // Booleans go out as 1 or 0 bytes, which match the != 0 checks in the Parcel constructor.
        dest.writeByte((byte) (this.checked ? 1 : 0));
        dest.writeInt(this.tipDotColor);
        dest.writeByte((byte) (this.showTipDot ? 1 : 0));
        dest.writeString(this.tipText);
        dest.writeInt(this.tipTextColor);
        dest.writeInt(this.tipTextBGColor);
        dest.writeByte((byte) (this.showTipText ? 1 : 0));
    }
}
