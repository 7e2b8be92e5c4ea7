/*
 * Fixed menu entry tagged "menu.share.wxfavorite", with its own drawable; the icon constructor
 * only stores the icon string, since the getters return constants.
 */
package com.bratetia.library.share.core.model.item;

import com.bratetia.library.share.R;

public class WechatFavoritesShareItem extends BaseShareItem {

    public WechatFavoritesShareItem() {
    }

    public WechatFavoritesShareItem(String icon) {
        super(icon);
    }

    @Override
    public String getText() {
        return "微信收藏";
    }

    @Override
    public String getTagName() {
        return "menu.share.wxfavorite";
    }

    @Override
    public int getImageRes() {
        return R.drawable.share_icon_action_share_wechat_favities;
    }

}
