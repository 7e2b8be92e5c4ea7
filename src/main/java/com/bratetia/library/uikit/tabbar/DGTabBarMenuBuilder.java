/*
 * Collects tab item data and bar appearance settings; build then creates a DGTabBarMenuView and
 * passes this builder to its initialize. The item list is capped at maxCount, which is five unless
 * given. Items past the cap are dropped without error, and the add methods set each added item's
 * itemPosition to its list index. The appearance setters only store values, which the matching
 * getters return.
 */
package com.bratetia.library.uikit.tabbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DGTabBarMenuBuilder {
    private static final int DEFAULT_MAX_COUNT = 5;

    private final ArrayList<DGTabBarMenuItemData> items = new ArrayList<>();
    private final int maxCount;
    private int topLineColor = Color.TRANSPARENT;
    /**
     * WRAP_CONTENT is -2, so the default is a layout constant rather than a pixel height.
     */
    private int topLineHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private String topLineImage;
    private Drawable topLineDrawable;

    private int menuViewHeight;
    private int menuViewBackgroundColor;
    private String menuViewBackgroundImage;
    private Drawable menuViewBackgroundDrawable;

    // region; ---------------------构造函数

    /**
     * 通用TabBar构造器
     */
    public DGTabBarMenuBuilder() {
        this(DEFAULT_MAX_COUNT);
    }

    public DGTabBarMenuBuilder(int maxCount) {
        this.maxCount = maxCount;
    }

    // endregion;

    public DGTabBarMenuBuilder addItem(int position, DGTabBarMenuItemData item) {
        // Nothing is inserted once the cap is reached. After an insert, every item's position is
        // rewritten to its index: inserting C at 1 into A(0), B(1) gives A(0), C(1), B(2). A
        // position outside 0..size makes ArrayList.add throw IndexOutOfBoundsException.
        if (this.items.size() < maxCount) {
            items.add(position, item);
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                this.items.get(i).setItemPosition(i);
            }
        }
        return this;
    }

    public DGTabBarMenuBuilder addItem(DGTabBarMenuItemData... items) {
        // A null varargs array is ignored, but a null element inside it fails at setItemPosition.
        if (items == null) {
            return this;
        }

        if (this.items.size() >= maxCount) {
            return this;
        }

        // Appends in order, numbering from the current size, and stops at the cap. With maxCount
        // 5, three items held and four given, only the first two are added, at positions 3 and 4.
        for (DGTabBarMenuItemData tabBarMenuItem : items) {
            tabBarMenuItem.setItemPosition(this.items.size());
            this.items.add(tabBarMenuItem);
            if (this.items.size() == maxCount) {
                break;
            }
        }
        return this;
    }

    public DGTabBarMenuView build(Context context) {
        DGTabBarMenuView menuView = new DGTabBarMenuView(context);
        menuView.initialize(this);
        return menuView;
    }

    public DGTabBarMenuItemData getItem(int index) {
        // Throws IndexOutOfBoundsException for a bad index, unlike remove(int), which returns
        // null.
        return items.get(index);
    }

    public boolean remove(DGTabBarMenuItemData item) {
        // Removing an item leaves the other items' itemPosition values as they were.
        return items.remove(item);
    }

    public DGTabBarMenuItemData remove(int index) {
        if (index >= 0 && index < items.size()) {
            return items.remove(index);
        }
        return null;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void removeAll() {
        items.clear();
    }

    public int size() {
        return items.size();
    }

    public int getMenuViewMaxCount() {
        return this.maxCount;
    }

    public void setMenuViewBackgroundColor(int menuViewBackgroundColor) {
        this.menuViewBackgroundColor = menuViewBackgroundColor;
    }

    public void setMenuViewBackgroundImage(String menuViewBackgroundImage) {
        this.menuViewBackgroundImage = menuViewBackgroundImage;
    }

    /**
     * 设置背景
     *
     * @param drawable
     */
    public DGTabBarMenuBuilder setMenuViewBackgroundDrawable(Drawable drawable) {
        this.menuViewBackgroundDrawable = drawable;
        return this;
    }


    /**
     * Returns the live list, so changes made through it skip both the cap and the position
     * numbering.
     */
    public ArrayList<DGTabBarMenuItemData> getTempMenuItemList() {
        return this.items;
    }

    public int getTopLineColor() {
        return topLineColor;
    }

    /**
     * 设置顶部线条
     *
     * @param height
     */
    public DGTabBarMenuBuilder setTopLineHeight(int height) {
        this.topLineHeight = height;
        return this;
    }

    public int getTopLineHeight() {
        return this.topLineHeight;
    }

    /**
     * 设置顶部线条
     *
     * @param topLineImage
     */
    public DGTabBarMenuBuilder setTopLineImage(String topLineImage) {
        this.topLineImage = topLineImage;
        return this;
    }

    public String getTopLineImage() {
        return this.topLineImage;
    }

    /**
     * 设置顶部线条
     *
     * @param topLineDrawable
     */
    public DGTabBarMenuBuilder setTopLineDrawable(Drawable topLineDrawable) {
        this.topLineDrawable = topLineDrawable;
        return this;
    }

    public Drawable getTopLineDrawable() {
        return topLineDrawable;
    }


    /**
     * 设置TabBar高度
     *
     * @param menuViewHeight
     */
    public DGTabBarMenuBuilder setMenuViewHeight(int menuViewHeight) {
        this.menuViewHeight = menuViewHeight;
        return this;
    }

    public int getMenuViewHeight() {
        return this.menuViewHeight;
    }

    public String getMenuViewBackgroundImage() {
        return menuViewBackgroundImage;
    }

    public Drawable getMenuViewBackgroundDrawable() {
        return menuViewBackgroundDrawable;
    }

    public int getMenuViewBackgroundColor() {
        return menuViewBackgroundColor;
    }
}
