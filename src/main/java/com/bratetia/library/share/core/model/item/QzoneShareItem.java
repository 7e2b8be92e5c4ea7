/*
 * Fixed menu entry tagged "menu.share.qzone", with its own drawable; the icon constructor only
 * stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class QzoneShareItem extends BaseShareItem {

    public QzoneShareItem() {
    }

    public QzoneShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "QQ空间";
    }

    @Override
    public String getTagName() {
        return "menu.share.qzone";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_qzone;
    }

}
