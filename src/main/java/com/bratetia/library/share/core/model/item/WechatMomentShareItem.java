/*
 * Fixed menu entry tagged "menu.share.wxtimeline", with its own drawable; the icon constructor
 * only stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class WechatMomentShareItem extends BaseShareItem {

    public WechatMomentShareItem() {
    }

    public WechatMomentShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "朋友圈";
    }

    @Override
    public String getTagName() {
        return "menu.share.wxtimeline";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_wechat_moment;
    }

}
