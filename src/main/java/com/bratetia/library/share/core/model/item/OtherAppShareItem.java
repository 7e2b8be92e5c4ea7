/*
 * Fixed menu entry tagged "menu.open", with the "other" drawable; the icon constructor only stores
 * the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class OtherAppShareItem extends BaseShareItem {

    public OtherAppShareItem() {
    }

    public OtherAppShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "用其他应用打开";
    }

    @Override
    public String getTagName() {
        return "menu.open";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_other;
    }


}
