/*
 * Fixed menu entry tagged "menu.save", with the save drawable; the icon constructor only stores
 * the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class SaveShareItem extends BaseShareItem {

    public SaveShareItem() {
    }

    public SaveShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "保存";
    }

    @Override
    public String getTagName() {
        return "menu.save";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_save;
    }

}
