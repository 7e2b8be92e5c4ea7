/*
 * Handles "showToolbarMenu" by showing a native share panel instead of a page-defined menu. run
 * builds the panel, from a stored panel or from menu ids in the share config. It then resolves the
 * page's share entity, filling in defaults and saving it back into the page extras. Next it opens
 * the share dialog. The id of the chosen item is routed by handleMenuItem to a platform share, a
 * clipboard copy, a page reload, or an onToolbarMenu event sent back to the page. The callback is
 * completed from those branches, not when the dialog is shown.
 */
package com.bratetia.module.share.function;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.IJSFunctionOverride;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.bridge.common.IUrlLoader;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.ShareActionModel;
import com.bratetia.library.share.core.model.SharePanelModel;
import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGImage;
import com.bratetia.library.share.core.model.item.BaseShareItem;
import com.bratetia.library.share.core.model.item.CopyLinkShareItem;
import com.bratetia.library.share.core.model.item.QQShareItem;
import com.bratetia.library.share.core.model.item.QzoneShareItem;
import com.bratetia.library.share.core.model.item.RefreshShareItem;
import com.bratetia.library.share.core.model.item.WechatFavoritesShareItem;
import com.bratetia.library.share.core.model.item.WechatMomentShareItem;
import com.bratetia.library.share.core.model.item.WechatSessionShareItem;
import com.bratetia.library.share.core.model.row.SimpleShareRow;
import com.bratetia.library.share.core.utils.DGShareUtils;
import com.bratetia.library.task.DGTaskExecutor;
import com.bratetia.library.uikit.DGToast;
import com.bratetia.module.api.model.config.BridgeShareConfigBean;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.bridge.IBridgeFragment;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.bratetia.module.share.bean.BridgeShareWebParam;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.blankj.utilcode.util.ClipboardUtils;

/**
 * 分享菜单
 *
 */
public class ShowToolbarMenuFunction extends JSFunctionBase<JSONObject> implements IJSFunctionOverride<JSONObject> {

    /**
     * This is the page-extras key for the share entity. getShareEntity reads it and writes the
     * filled entity back under it, so later menu opens start from the completed values.
     */
    public static final String PAGE_SHARE_DATA_KEY = "page_share_data";

    /**
     * The params are never examined, so the answer is the same for every call.
     */
    @Override
    public boolean shouldExecute(@NonNull IBridgeSource source, @NonNull JSONObject params) {
        // 始终拦截showToolbarMenu调用
        return true;
    }

    /**
     * The params object is not read. Everything the panel and entity need comes from the source's
     * page config and the config service.
     */
    @Override
    public void run(@NonNull IBridgeSource source, @NonNull JSONObject params, @NonNull IJSFunctionCallback callback) {
        if (!(source instanceof IBridgePageConfig)) {
            String errMsg = "source need impl IBridgePageConfig";
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), errMsg);
            return;
        }
        SharePanelModel panelModel = buildSharePanel((IBridgePageConfig) source);

        // The entity is resolved once, before the dialog opens. Whichever item is picked later
        // uses this captured object.
        BridgeShareWebParam.ShareEntity entity = getShareEntity(source);

        if (panelModel == null) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u5206\u4eab\u9762\u677f\u65e0\u6570\u636e");
            return;
        }
        // The dialog's activity comes from the source context. The lambda receives the chosen
        // item's menu id and passes it, with the entity and callback, to handleMenuItem.
        DGShareUtils.getShareDialog(ActivityUtils.getActivityByContext(source.context()), panelModel, idOfMenu -> {
            handleMenuItem(entity, callback, source, idOfMenu);
        }).show();
    }

    /**
     * A panel stored under "page_share_panel" is returned unchanged. Otherwise the menu ids come
     * from the config's moreMenus, defaulting to copy-URL and refresh only when config or its list
     * is null. An empty list therefore gives two empty rows.
     */
    public SharePanelModel buildSharePanel(IBridgePageConfig pageConfig) {
        SharePanelModel model = pageConfig.getExtra("page_share_panel", SharePanelModel.class);
        if (model != null) {
            return model;
        }
        IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
        BridgeShareConfigBean config = configService == null ? null : configService.getBridgeShareConfigBean();
        List<String> menus = config == null ? null : config.moreMenus;
        if (menus == null) {
            menus = new ArrayList<>();
            menus.add("menu.copyurl");
            menus.add("menu.refresh");
        }
        List<BaseShareItem> shareList = new ArrayList<>();
        List<BaseShareItem> actionList = new ArrayList<>();
        // Share ids go to the first row and action ids to the second, each in config order. Empty
        // and unknown ids are skipped, and repeated ids add repeated items. For example,
        // ["menu.share.qq", "menu.refresh", "x"] gives a share row of [QQ] and an action row of
        // [Refresh].
        for (String item : menus) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            BaseShareItem shareItem = null;
            switch (item) {
                case "menu.share.qq":
                    shareItem = new QQShareItem();
                    shareList.add(shareItem);
                    break;
                case "menu.share.qzone":
                    shareItem = new QzoneShareItem();
                    shareList.add(shareItem);
                    break;
                case "menu.share.wxfavorite":
                    shareItem = new WechatFavoritesShareItem();
                    shareList.add(shareItem);
                    break;
                case "menu.share.wxsession":
                    shareItem = new WechatSessionShareItem();
                    shareList.add(shareItem);
                    break;
                case "menu.share.wxtimeline":
                    shareItem = new WechatMomentShareItem();
                    shareList.add(shareItem);
                    break;
                case "menu.copyurl":
                    shareItem = new CopyLinkShareItem();
                    actionList.add(shareItem);
                    break;
                case "menu.refresh":
                    shareItem = new RefreshShareItem();
                    actionList.add(shareItem);
                    break;
            }
        }
        SimpleShareRow shareSection = new SimpleShareRow(shareList);
        SimpleShareRow actionSection = new SimpleShareRow(actionList);
        return new SharePanelModel(shareSection, actionSection);
    }

    /**
     * Returns null for sources without page config. Otherwise it starts from the stored entity, or
     * a new one, and fills only empty fields.
     */
    public BridgeShareWebParam.ShareEntity getShareEntity(IBridgeSource source) {
        if (!(source instanceof IBridgePageConfig)) {
            return null;
        }
        IBridgePageConfig bridgePageConfig = (IBridgePageConfig) source;
        BridgeShareWebParam.ShareEntity entity = bridgePageConfig.getExtra(PAGE_SHARE_DATA_KEY, BridgeShareWebParam.ShareEntity.class);
        if (entity == null) {
            entity = new BridgeShareWebParam.ShareEntity();
        }
        IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
        BridgeShareConfigBean config = configService == null ? null : configService.getBridgeShareConfigBean();
        // The page title wins, and the config shareTitle is used only when the page title is
        // empty. For example, an empty page title with a shareTitle of "Site" sets "Site".
        if (TextUtils.isEmpty(entity.title)) {
            String pageTitle = bridgePageConfig.pageConfig().getBridgePageInfoBean().getTitleText();
            entity.title = TextUtils.isEmpty(pageTitle) && config != null ? config.shareTitle : pageTitle;
        }
        if (TextUtils.isEmpty(entity.desc) && config != null) {
            entity.desc = config.shareDesc;
        }
        // Only an IBridgeFragment can supply a URL from its page path.
        if (TextUtils.isEmpty(entity.url)) {
            if (source instanceof IBridgeFragment) {
                entity.url = ((IBridgeFragment) source).pagePath();
            }
        }
        // The icon default needs a URL. Without config, the icon is left as it was rather than set
        // to null.
        if (!TextUtils.isEmpty(entity.url)) {
            if (TextUtils.isEmpty(entity.icon)) {
                if (config != null) {
                    entity.icon = config.shareImage;
                }
            }
        }
        // The filled entity is saved back, so the next getShareEntity call finds these values
        // already set.
        bridgePageConfig.putExtra(PAGE_SHARE_DATA_KEY, entity);
        return entity;
    }

    /**
     * Platform ids are checked first. A null entity blocks only a platform share. Copy and refresh
     * can still run without it, and copy then uses the page URL.
     */
    private void handleMenuItem(BridgeShareWebParam.ShareEntity entity, IJSFunctionCallback callback, IBridgeSource source, String idOfMenu) {
        DGSharePlatform platform = parseMenuPlatform(idOfMenu);
        if (entity == null && platform != null) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "\u5206\u4eab\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        if (platform != null) {
            // Passing the menu id fires onToolbarMenu when the share starts. Passing true shows a
            // not-installed error as a toast instead of failing the JS call.
            shareWithPlatform(source, entity, platform, callback, idOfMenu, true);
            return;
        }
        if (TextUtils.equals("menu.copyurl", idOfMenu)) {
            // Copies the entity's copyUrl. The page URL from the page info is used when the entity
            // is null or its copyUrl is empty. The cast relies on the IBridgePageConfig check in
            // run.
            String copyContent = entity == null || TextUtils.isEmpty(entity.copyUrl) ? ((IBridgePageConfig) source).pageConfig().getBridgePageInfoBean().getPageUrl() : entity.copyUrl;
            ClipboardUtils.copyText(copyContent);
            DGToast.showToast(source.context(), "\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
            callback.onSuccess();
            return;
        }
        if (TextUtils.equals("menu.refresh", idOfMenu)) {
            if (source instanceof IBridgeFragment) {
                IUrlLoader urlLoader = ((IBridgeFragment) source).getUrlLoader();
                if (urlLoader != null) {
                    urlLoader.reload();
                }
                // After the reload request, success is posted to the UI thread 100 ms later. A
                // refresh from a source that is not a fragment falls through to the event below.
                DGTaskExecutor.postOnUiThread(100L, callback::onSuccess);
                return;
            }
        }
        // Any other id, such as a custom menu or a refresh from a source that is not a fragment,
        // is forwarded to the page as onToolbarMenu with the id under "tag". The JS callback is
        // not completed on this path.
        Map<String, Object> map = new HashMap<>();
        map.put("tag", idOfMenu);
        JSONObject data = JSEventFunction.createJSONEventData(new JSONObject(map));
        source.eventController().fireEvent(source, "onToolbarMenu", data);
    }

    /**
     * Builds the image from the icon and the media for the platform. When no media is built, a
     * non-empty title is shared as text, and the listener outcomes are mapped onto the callback.
     */
    private void shareWithPlatform(IBridgeSource source, BridgeShareWebParam.ShareEntity entity, DGSharePlatform platform, IJSFunctionCallback callback, String idOfMenu, boolean showH5Toast) {
        DGImage dgImage = ShareMediaFactory.createImage(source.context(), entity.icon);
        BaseMedia baseMedia = ShareMediaFactory.buildMediaForEntity(source.context(), entity, dgImage, platform);
        ShareActionModel model = ShareActionModel.create(ActivityUtils.getActivityByContext(source.context()))
                .sharePlatform(platform);
        if (baseMedia != null) {
            model.withMedia(baseMedia);
        } else if (!TextUtils.isEmpty(entity.title)) {
            model.withText(entity.title);
        }
        model.share(new DGShareListener() {
            @Override
            public void onStart(DGSharePlatform platform) {
                // Only menu-driven shares pass an id. The page then learns, at share start, which
                // item was chosen.
                if (idOfMenu != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("tag", idOfMenu);
                    JSONObject data = JSEventFunction.createJSONEventData(new JSONObject(map));
                    source.eventController().fireEvent(source, "onToolbarMenu", data);
                }
            }

            @Override
            public void onResult(DGSharePlatform platform) {
                callback.onSuccess();
            }

            @Override
            public void onError(DGSharePlatform platform, DGShareException e) {
                boolean notInstall = e != null && ShareErrorCode.NotInstall == e.getErrorCode();
                // With showH5Toast, a not-installed error only shows a toast, and the JS callback
                // is left without a result. Other errors fail the call with INNER_ERROR, using the
                // platform name when the exception is null.
                if (showH5Toast && notInstall) {
                    DGToast.toastError("APP\u672a\u5b89\u88c5");
                } else if (notInstall) {
                    callback.onFail(DGBridgeCode.APP_NO_INSTALL.getErrCode(), DGBridgeCode.APP_NO_INSTALL.getErrMsg());
                } else {
                    callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), e == null ? platform.name() : e.getMessage());
                }
            }

            @Override
            public void onCancel(DGSharePlatform platform) {
                callback.onFail(DGBridgeCode.USER_CANCEL.getErrCode(), DGBridgeCode.USER_CANCEL.getErrMsg());
            }
        });
    }

    /**
     * Maps the five share ids from buildSharePanel onto platforms, including the WeChat favorites
     * id. Action ids, custom ids and null map to null.
     */
    private DGSharePlatform parseMenuPlatform(String idOfMenu) {
        if (idOfMenu == null) return null;
        switch (idOfMenu) {
            case "menu.share.wxsession":
                return DGSharePlatform.WX_SESSION;
            case "menu.share.wxtimeline":
                return DGSharePlatform.WX_TIME_LINE;
            case "menu.share.qq":
                return DGSharePlatform.QQ;
            case "menu.share.qzone":
                return DGSharePlatform.QZONE;
            case "menu.share.wxfavorite":
                return DGSharePlatform.WX_FAVORITE;
            default:
                return null;
        }
    }

    /**
     * 方法名称
     *
     * @return 方法名称
     */
    @NonNull
    @Override
    public String funcName() {
        // This is the JS-facing name that this function answers to.
        return "showToolbarMenu";
    }
}
