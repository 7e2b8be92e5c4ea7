/*
 * Share item with the constant tag "menu.share.wxtimeline", label and drawable; the only value
 * that changes between instances is the optional icon string given to the base class.
 */
package com.bratetia.module.share.model.item;

import com.haoxinmaoming.elife.R;

public class WechatMomentShareItem extends BaseShareItem {

    public WechatMomentShareItem() {
    }

    public WechatMomentShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getTagName() {
        return "menu.share.wxtimeline";
    }

    @Override
    public String getText() {
        return "朋友圈";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_wechat_moment;
    }

}
