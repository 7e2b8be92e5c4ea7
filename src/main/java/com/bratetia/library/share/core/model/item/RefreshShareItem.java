/*
 * Fixed menu entry tagged "menu.refresh", with the refresh drawable; the icon constructor only
 * stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class RefreshShareItem extends BaseShareItem {

    public RefreshShareItem() {
    }

    public RefreshShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "刷新";
    }

    @Override
    public String getTagName() {
        return "menu.refresh";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_refresh;
    }

}
