package com.bratetia.library.uikit.tabbar;

/**
 * A tab bar built from a DGTabBarMenuBuilder, and its item views.
 */
public interface IDGTabMenuView {

    void initialize(DGTabBarMenuBuilder menuBuilder);

    interface ItemView {

        void initialize(DGTabBarMenuItemData itemData);

        DGTabBarMenuItemData getItemData();

        void setCheckable(boolean checkable);

        void setChecked(boolean checked);
    }
}
