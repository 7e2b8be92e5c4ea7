/*
 * Action item with the fixed tag "menu.refresh", label and refresh drawable; the optional icon
 * string passed to the base class is its only varying value.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

/**
 * @功能描述 刷新
 */
public class RefreshShareItem extends BaseShareItem {

    public RefreshShareItem() {
    }

    public RefreshShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.refresh";
    }

    @Override
    public String getText() {
        return "刷新";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_refresh;
    }
}
