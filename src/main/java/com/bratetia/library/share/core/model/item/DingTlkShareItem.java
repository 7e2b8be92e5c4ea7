/*
 * Fixed menu entry tagged "menu.share.dtsession", with its own drawable; the icon constructor only
 * stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class DingTlkShareItem extends BaseShareItem {

    public DingTlkShareItem() {
    }

    public DingTlkShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "钉钉";
    }

    @Override
    public String getTagName() {
        return "menu.share.dtsession";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_dingtalk;
    }


}
