/*
 * Share item with the constant tag "menu.share.wxsession", label and drawable; the only value that
 * changes between instances is the optional icon string given to the base class.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

public class WechatSessionShareItem extends BaseShareItem {
    public WechatSessionShareItem() {
    }

    public WechatSessionShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.share.wxsession";
    }

    @Override
    public String getText() {
        return "微信";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_wechat_session;
    }
}
