/*
 * Fixed menu entry tagged "menu.share.qq", with its own drawable; the icon constructor only stores
 * the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class QQShareItem extends BaseShareItem {

    public QQShareItem() {
    }

    public QQShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "QQ";
    }

    @Override
    public String getTagName() {
        return "menu.share.qq";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_qq;
    }

}
