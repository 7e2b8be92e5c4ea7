/*
 * Fixed menu entry tagged "menu.copyurl", with the copy drawable; the icon constructor only sets
 * the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class CopyLinkShareItem extends BaseShareItem {

    public CopyLinkShareItem() {
    }

    public CopyLinkShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "复制链接";
    }

    @Override
    public String getTagName() {
        return "menu.copyurl";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_copy;
    }

}
