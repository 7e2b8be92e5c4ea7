/*
 * Handles the "shareWebpage" bridge call, which shares a web page to WeChat session, WeChat
 * timeline, QQ or QZone. run needs a source that exposes page configuration. It fills gaps in the
 * caller's entity in place: the title, description, URL and icon come from the page title, the
 * share config service and the fragment's page path. Only then is the scene parsed into a
 * platform. shareWithPlatform turns the entity into image and media objects, starts the share, and
 * maps the listener outcomes onto the JS callback.
 */
package com.bratetia.module.share.function;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.ShareActionModel;
import com.bratetia.library.share.core.model.data.BaseMedia;
import com.bratetia.library.share.core.model.data.DGImage;
import com.bratetia.library.uikit.DGToast;
import com.bratetia.module.api.model.config.BridgeShareConfigBean;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.bridge.IBridgeFragment;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.bratetia.module.share.bean.BridgeShareWebParam;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享webpage
 *
 */
public class ShareWebpageFunction extends JSFunctionBase<BridgeShareWebParam> {

    @Override
    public void run(@NonNull IBridgeSource source, @NonNull BridgeShareWebParam params, @NonNull IJSFunctionCallback callback) {
        // The page config is cast below to get the title fallback, so a source without
        // IBridgePageConfig fails early with FUNCTION_NOT_IMPL.
        if (!(source instanceof IBridgePageConfig)) {
            callback.onFail(DGBridgeCode.FUNCTION_NOT_IMPL.getErrCode(), "source need impl IBridgePageConfig");
            return;
        }
        // The config service may be missing. In that case config stays null, and each fallback
        // below that reads it is skipped or yields null.
        IDGConfigService configService = DGServiceManager.get(IDGConfigService.class);
        BridgeShareConfigBean config = configService == null ? null : configService.getBridgeShareConfigBean();
        BridgeShareWebParam.ShareEntity entity = params.data;
        String scene = params.scene;
        // A scene and a data entity are both required. Either one missing gives
        // NON_EMPTY_PARAMETER.
        if (TextUtils.isEmpty(scene) || entity == null) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "scene \u4e0d\u53ef\u4e3a\u7a7a");
            return;
        }
        // An empty title takes the page title first. The config shareTitle is used only when the
        // page title is also empty and config exists. For example, page title "Home" gives "Home",
        // while an empty page title with a shareTitle of "Site" gives "Site".
        if (TextUtils.isEmpty(entity.title)) {
            IBridgePageConfig pageConfig = (IBridgePageConfig) source;
            String pageTitle = pageConfig.pageConfig().getBridgePageInfoBean().getTitleText();
            entity.title = TextUtils.isEmpty(pageTitle) && config != null ? config.shareTitle : pageTitle;
        }
        if (TextUtils.isEmpty(entity.desc) && config != null) {
            entity.desc = config.shareDesc;
        }
        // The URL falls back to the fragment's page path only when the source is an
        // IBridgeFragment. Otherwise it stays empty.
        if (TextUtils.isEmpty(entity.url)) {
            if (source instanceof IBridgeFragment) {
                entity.url = ((IBridgeFragment) source).pagePath();
            }
        }
        // The default icon is applied only when there is a URL to share. Without config, an empty
        // icon is set to null.
        if (!TextUtils.isEmpty(entity.url)) {
            if (TextUtils.isEmpty(entity.icon)) {
                entity.icon = config != null ? config.shareImage : null;
            }
        }
        // The scene is parsed only after the defaults are filled. An unknown scene fails with
        // FUNCTION_NOT_IMPL and the scene is echoed in the message.
        DGSharePlatform platform = parseScene(scene);
        if (platform == null) {
            callback.onFail(DGBridgeCode.FUNCTION_NOT_IMPL.getErrCode(), "\u4e0d\u652f\u6301\u8be5\u5e73\u53f0:" + scene);
            return;
        }
        // A null menu id means no onToolbarMenu event is fired. False means a not-installed error
        // goes back to JS rather than to a toast.
        shareWithPlatform(source, entity, platform, callback, null, false);
    }

    /**
     * The match is exact and case-sensitive on four names. Anything else, including null, returns
     * null.
     */
    private DGSharePlatform parseScene(String scene) {
        if (scene == null) return null;
        switch (scene) {
            case "WXSession":
                return DGSharePlatform.WX_SESSION;
            case "WXTimeline":
                return DGSharePlatform.WX_TIME_LINE;
            case "QQ":
                return DGSharePlatform.QQ;
            case "QZone":
                return DGSharePlatform.QZONE;
            default:
                return null;
        }
    }

    /**
     * The icon becomes an image, and the media is built for the chosen platform. If no media
     * results, a non-empty title is shared as text instead.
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
                // When a menu id is given, the page receives an onToolbarMenu event whose data
                // carries that id under "tag" when the share starts.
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
                // When showH5Toast is set, a not-installed error shows a native toast and the JS
                // callback is not called. Otherwise it is reported as APP_NO_INSTALL.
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
     * 方法名称
     *
     * @return 方法名称
     */
    @NonNull
    @Override
    public String funcName() {
        // This is the JS-facing name that this function answers to.
        return "shareWebpage";
    }
}
