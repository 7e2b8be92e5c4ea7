/*
 * Share item with the constant tag "menu.share.qzone", label and drawable; instances differ only
 * in the optional icon string given to the base class.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

public class QzoneShareItem extends BaseShareItem {

    public QzoneShareItem() {
    }

    public QzoneShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.share.qzone";
    }

    @Override
    public String getText() {
        return "QQ空间";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_qzone;
    }
}
