/*
 * Builds and shows a share panel from an array of platform identifier strings. Each recognised
 * identifier is mapped to its share item in array order, and unrecognised identifiers are ignored.
 * All items go into a single SimpleShareRow on a SharePanelModel. The panel built by
 * SharePanelFactory reports clicks to the caller's listener through ShareClickListenerAdapter.
 * @ServiceAnno registers the class as the implementation of IDGShareService.
 */
package com.bratetia.module.share;

import android.content.Context;

import internal.core.share.callback.ShareClickListenerAdapter;
import internal.core.share.dialog.SharePanelFactory;

import com.bratetia.library.router.annotation.ServiceAnno;
import com.bratetia.module.base.service.IDGShareService;
import com.bratetia.module.share.model.SharePanelModel;
import com.bratetia.module.share.model.item.BaseShareItem;
import com.bratetia.module.share.model.item.CopyLinkShareItem;
import com.bratetia.module.share.model.item.QQShareItem;
import com.bratetia.module.share.model.item.QzoneShareItem;
import com.bratetia.module.share.model.item.RefreshShareItem;
import com.bratetia.module.share.model.item.WechatFavoritesShareItem;
import com.bratetia.module.share.model.item.WechatMomentShareItem;
import com.bratetia.module.share.model.item.WechatSessionShareItem;
import com.bratetia.module.share.model.row.SimpleShareRow;

import java.util.ArrayList;

/**
 * 分享模块服务入口
 */
@ServiceAnno(IDGShareService.class)
public class ShareServiceImpl implements IDGShareService {


    @Override
    public void showShare(Context context, String[] platforms, OnSharePlatformClickListener listener) {
        SharePanelModel sharePanelModel = new SharePanelModel();
        ArrayList<BaseShareItem> platformList = new ArrayList<>();
        // Panel order follows the array, and a repeated identifier adds a repeated item; a null
        // array or a null element throws NullPointerException.
        for (String platform : platforms) {
            switch (platform) {
                case "menu.share.qq":
                    platformList.add(new QQShareItem());
                    break;
                case "menu.share.qzone":
                    platformList.add(new QzoneShareItem());
                    break;
                case "menu.share.wxsession":
                    platformList.add(new WechatSessionShareItem());
                    break;
                case "menu.share.wxtimeline":
                    platformList.add(new WechatMomentShareItem());
                    break;
                case "menu.share.wxfavorite":
                    platformList.add(new WechatFavoritesShareItem());
                    break;
                case "menu.refresh":
                    platformList.add(new RefreshShareItem());
                    break;
                case "menu.copyurl":
                    platformList.add(new CopyLinkShareItem());
                    break;
                default:
                    break;
            }
        }
        // When no identifier matches, the row gets an empty list and the panel is still created
        // and shown.
        sharePanelModel.setShareRow(new SimpleShareRow(platformList));
        // The adapter wraps the caller's listener, so panel clicks reach it without the listener
        // knowing about the panel classes.
        SharePanelFactory.create(context, sharePanelModel, new ShareClickListenerAdapter(listener)).show();
    }

}
