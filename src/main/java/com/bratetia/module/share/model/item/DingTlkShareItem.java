/*
 * Share item with the fixed tag "menu.share.dtsession", label and drawable; the only per-instance
 * value is the optional icon string handed to the base class.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

public class DingTlkShareItem extends BaseShareItem {

    public DingTlkShareItem() {
    }

    public DingTlkShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.share.dtsession";
    }

    @Override
    public String getText() {
        return "钉钉";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_dingtalk;
    }

}
