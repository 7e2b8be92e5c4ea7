/*
 * Fixed menu entry tagged "menu.share.wxsession", with its own drawable; the icon constructor only
 * stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class WechatSessionShareItem extends BaseShareItem {

    public WechatSessionShareItem() {
    }

    public WechatSessionShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "微信";
    }

    @Override
    public String getTagName() {
        return "menu.share.wxsession";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_wechat_session;
    }

}
