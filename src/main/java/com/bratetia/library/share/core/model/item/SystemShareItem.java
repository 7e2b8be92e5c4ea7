/*
 * Fixed menu entry tagged "menu.share", with the generic share drawable; the icon constructor only
 * stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class SystemShareItem extends BaseShareItem {

    public SystemShareItem() {
    }

    public SystemShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "转发";
    }

    @Override
    public String getTagName() {
        return "menu.share";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share;
    }

}
