/*
 * Share item with the constant tag "menu.share.qq", label and drawable; an optional icon string
 * goes to the base class and is the only varying value.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

public class QQShareItem extends BaseShareItem {

    public QQShareItem() {
    }

    public QQShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.share.qq";
    }

    @Override
    public String getText() {
        return "QQ";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_qq;
    }
}
