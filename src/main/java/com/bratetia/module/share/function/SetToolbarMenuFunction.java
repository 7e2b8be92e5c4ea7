/*
 * Builds the toolbar share panel from the page's menu request and stores it as a SharePanelModel
 * extra on the bridge source. Visible default menus come first, then the tags from the config's
 * moreMenus that the page did not mention, then the page's custom menus. Known tags become share
 * items through createShareItem, and addShareItem sorts them: refresh and copy-link go to the
 * custom row, platform shares to the share row.
 */
package com.bratetia.module.share.function;

import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.share.core.model.SharePanelModel;
import com.bratetia.library.share.core.model.item.BaseShareItem;
import com.bratetia.library.share.core.model.item.CopyLinkShareItem;
import com.bratetia.library.share.core.model.item.QQShareItem;
import com.bratetia.library.share.core.model.item.QzoneShareItem;
import com.bratetia.library.share.core.model.item.RefreshShareItem;
import com.bratetia.library.share.core.model.item.SimpleShareItem;
import com.bratetia.library.share.core.model.item.WechatFavoritesShareItem;
import com.bratetia.library.share.core.model.item.WechatMomentShareItem;
import com.bratetia.library.share.core.model.item.WechatSessionShareItem;
import com.bratetia.library.share.core.model.row.SimpleShareRow;
import com.bratetia.module.api.model.config.BridgeShareConfigBean;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.bratetia.module.share.bean.BridgeToolBarMenuParam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SetToolbarMenuFunction extends JSFunctionBase<BridgeToolBarMenuParam> {

    /**
     * Extra key under which the built panel is stored; it is public, so other code can look the
     * panel up by the same key.
     */
    public static final String SHARE_PANEL_KEY = "page_share_panel";

    @Nullable
    @Override
    public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull BridgeToolBarMenuParam data) {

        if (!(source instanceof IBridgePageConfig)) {
            return JSFunctionResp.fail(DGBridgeCode.INNER_ERROR.getErrCode(), "source need impl IBridgePageConfig");
        }

        List<BridgeToolBarMenuParam.MenuEntity> menuList = data.getDefaultMenus();
        List<BridgeToolBarMenuParam.MenuEntity> customList = data.getCustomMenus();

        // 分享菜单
        List<BaseShareItem> sessionMenuList = new ArrayList<>();
        // 复制链接、刷新及自定义菜单
        List<BaseShareItem> tempMenuList = new ArrayList<>();

        // 已处理过的默认菜单tag
        List<String> tagList = new ArrayList<>();

        if (menuList != null) {
            for (BridgeToolBarMenuParam.MenuEntity entity : menuList) {
                if (entity == null) {
                    continue;
                }
                // Tags are recorded before the visibility check, so a hidden default menu also
                // keeps the same tag from being added back through moreMenus.
                if (entity.tag == null) {
                    continue;
                }
                if (!tagList.contains(entity.tag)) {
                    tagList.add(entity.tag);
                }
                if (!entity.visiable) {
                    continue;
                }

                // A repeated visible tag in the default list adds its item again, since tagList
                // only guards the moreMenus pass.
                addShareItem(sessionMenuList, tempMenuList, createShareItem(entity.tag, entity.icon));
            }
        }

        // 处理更多按钮，配置中的 moreMenus
        IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
        BridgeShareConfigBean configBean = configService == null ? null : configService.getBridgeShareConfigBean();
        List<String> tagMenus = configBean == null ? null : configBean.moreMenus;
        // Example: default menus [menu.refresh hidden, menu.share.qq visible] and moreMenus
        // [menu.refresh, menu.copyurl] give a share row of QQ and a custom row of copy-link;
        // refresh stays out because its tag was already seen.
        if (tagMenus != null) {
            for (String tag : tagMenus) {
                if (tagList.contains(tag)) {
                    // 过滤已经处理过的
                    continue;
                }
                addShareItem(sessionMenuList, tempMenuList, createShareItem(tag, null));
            }

            // 自定义按钮
            if (customList != null) {
                for (BridgeToolBarMenuParam.MenuEntity entity : customList) {
                    tempMenuList.add(new SimpleShareItem(entity.title, entity.icon, entity.tag));
                }
            }
        }

        // 封装成SharePanelModel
        SharePanelModel panelModel = new SharePanelModel();
        // Both rows are set even when empty, so a request with no usable menus still stores a
        // panel with empty rows.
        panelModel.setShareRow(new SimpleShareRow(sessionMenuList));
        panelModel.setCustomRow(new SimpleShareRow(tempMenuList));
        ((IBridgePageConfig) source).putExtra(SHARE_PANEL_KEY, panelModel);
        return JSFunctionResp.success();
    }

    /**
     * Null items from unknown or empty tags are dropped here.
     */
    private void addShareItem(List<BaseShareItem> sessionMenuList, List<BaseShareItem> tempMenuList, BaseShareItem item){
        if(item == null){
            return;
        }
        if (item instanceof CopyLinkShareItem || item instanceof RefreshShareItem) {
            tempMenuList.add(item);
        } else {
            sessionMenuList.add(item);
        }
    }

    /**
     * Maps the fixed menu tag strings to share items carrying the given icon; any other tag, and
     * an empty one, yields null. Items added from moreMenus get a null icon.
     */
    private BaseShareItem createShareItem(String tag, String icon){
        if(TextUtils.isEmpty(tag)){
            return null;
        }
        BaseShareItem item = null;
        switch (tag) {
            case "menu.refresh":
                item =  new RefreshShareItem(icon);
                break;
            case "menu.copyurl":
                item =  new CopyLinkShareItem(icon);
                break;
            case "menu.share.wxsession":
                item = new WechatSessionShareItem(icon);
                break;
            case "menu.share.wxfavorite":
                item = new WechatFavoritesShareItem(icon);
                break;
            case "menu.share.wxtimeline":
                item = new WechatMomentShareItem(icon);
                break;
            case "menu.share.qq":
                item = new QQShareItem(icon);
                break;
            case "menu.share.qzone":
                item = new QzoneShareItem(icon);
                break;
        }
        return item;
    }


    @NonNull
    @Override
    public String funcName() {
        return "setToolbarMenu";
    }
}
