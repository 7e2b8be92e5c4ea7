/*
 * Share item whose tag "menu.copyurl", label and drawable are fixed, so instances differ only in
 * the optional icon string passed to the base class.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

public class CopyLinkShareItem extends BaseShareItem {

    public CopyLinkShareItem() {
    }

    public CopyLinkShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.copyurl";
    }

    @Override
    public String getText() {
        return "复制链接";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_copy;
    }
}
