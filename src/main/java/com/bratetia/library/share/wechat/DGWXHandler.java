/*
 * Shares content to the WeChat session, timeline or favorites through the WeChat open SDK.
 * onCreate must run first, because it stores the platform config and creates and registers the
 * IWXAPI that sending uses. share checks that WeChat is installed and that the content type suits
 * the platform, keeps the listener, wraps the content in a WXShareContent and passes it to
 * shareTo. shareTo builds a SendMessageToWX.Req for the platform's scene and installs
 * mResultListener on the DGWeChatManager singleton before sending. When the reply arrives,
 * onShareCallback turns its error code into a call on the stored listener.
 */
package com.bratetia.library.share.wechat;

import android.content.Context;

import com.bratetia.library.share.core.DGShareException;
import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGShareModule;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.DGSharePlatformConfig;
import com.bratetia.library.share.core.common.DGShareHandler;
import com.bratetia.library.share.core.common.QueuedWork;
import com.bratetia.library.share.core.common.ShareErrorCode;
import com.bratetia.library.share.core.model.data.ShareContent;
import com.bratetia.library.share.core.utils.DGShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DGWXHandler extends DGShareHandler {
    private DGSharePlatform mPlatform;
    private IWXAPI mWXApi;
    private DGSharePlatformConfig.APPIDPlatform config;
    /**
     * Listener of the share in progress; it is assigned only after share's checks pass, so earlier
     * failures report to the argument directly.
     */
    private DGShareListener dgShareListener;
    /**
     * Installed on the manager by shareTo. super.onResp empties the manager's listener slot for
     * any reply; only a SendMessageToWX.Resp goes on to onShareCallback.
     */
    private final IWXResultListener mResultListener = new IWXResultListener() {
        @Override
        public final void onResp(BaseResp baseResp) {
            super.onResp(baseResp);
            if (baseResp instanceof SendMessageToWX.Resp) {
                onShareCallback((SendMessageToWX.Resp) baseResp);
                DGWeChatManager.getInstance().setResultListener(null);
            }
        }
    };

    private String buildTransaction(String shareStrStyle) {
        // The id is the style string followed by the current time in milliseconds: style "web" at
        // time 123 gives "web123", and a null style gives just "123".
        return shareStrStyle == null ? String.valueOf(System.currentTimeMillis()) : (shareStrStyle + System.currentTimeMillis());
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }


    @Override
    public boolean isAbleToShare(ShareContent content, DGSharePlatform platform) {
        // Type 8 is refused on every platform except the session, and type 64 is refused on the
        // timeline; all other cases defer to the base class rule.
        int shareType = content.getShareType();

        // 小程序只能分享到会话
        if (shareType == 8 && platform != DGSharePlatform.WX_SESSION) {
            return false;
        }
        // 文件不能分享到朋友圈
        if (shareType == 64 && platform == DGSharePlatform.WX_TIME_LINE) {
            return false;
        }
        return super.isAbleToShare(content, platform);
    }


    @Override
    public boolean isInstalled() {
        // Checks the WeChat package through DGShareUtils rather than through mWXApi.
        return DGShareUtils.isAppInstalled("com.tencent.mm");
    }


    @Override
    public void onCreate(Context context, DGSharePlatformConfig.Platform config) {
        super.onCreate(context, config);
        // The cast requires an APPIDPlatform config; any other Platform subtype throws
        // ClassCastException here.
        this.config = (DGSharePlatformConfig.APPIDPlatform) config;
        mPlatform = this.config.getName();
        // The application context is passed rather than the caller's context, and the analytics
        // flag comes from the global share config.
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), this.config.appId, DGShareModule.getInstance().getShareConfig().getOpenWXAnalytics());
        mWXApi.registerApp(this.config.appId);
    }


    public void onShareCallback(SendMessageToWX.Resp resp) {
        // Success and user cancel get their own callbacks. Every other code becomes a ShareFailed
        // error, carrying the SDK's errStr for send and common failures and fixed text for the
        // unsupported and banned codes.
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                getShareListener(dgShareListener).onResult(mPlatform);
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                getShareListener(dgShareListener).onCancel(mPlatform);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                getShareListener(dgShareListener).onError(mPlatform, new DGShareException(
                        ShareErrorCode.ShareFailed,
                        resp.errStr));
                break;

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                getShareListener(dgShareListener).onError(mPlatform, new DGShareException(
                        ShareErrorCode.ShareFailed,
                        "版本不支持"));
                break;

            case BaseResp.ErrCode.ERR_BAN:
                getShareListener(dgShareListener).onError(mPlatform, new DGShareException(
                        ShareErrorCode.ShareFailed,
                        "请检查你的签名以及该平台Appkey权限."));
                break;

            // Unknown codes keep both values: errCode -9 with errStr "x" gives the message
            // "code:-9msg:x".
            default:
                getShareListener(dgShareListener).onError(mPlatform, new DGShareException(
                        ShareErrorCode.ShareFailed,
                        "code:" +resp.errCode + "msg:" + resp.errStr));
                break;
        }
    }


    @Override
    public boolean share(final ShareContent content, DGShareListener dgShareListener) {
        //未安装
        if (!isInstalled()) {
            // Early failures are posted to the main thread and go to the listener argument,
            // because dgShareListener has not been updated yet.
            QueuedWork.runInMain(() -> getShareListener(dgShareListener).onError(mPlatform, new DGShareException(ShareErrorCode.NotInstall)));
            return false;
        }

        //检查shareType 是否为支持的类型
        if (!isAbleToShare(content, mPlatform)) {
            QueuedWork.runInMain(() -> getShareListener(dgShareListener).onError(mPlatform, new DGShareException(ShareErrorCode.ShareDataTypeIllegal, "不支持的分享类型")));
            return false;
        }

        // Stored only after both checks pass; onShareCallback and the failure paths in shareTo
        // then use this listener.
        this.dgShareListener = dgShareListener;
        return shareTo(new WXShareContent(content));
    }




    private boolean shareTo(WXShareContent shareContent) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(shareContent.getShareStrStyle());
        req.message = shareContent.buildMessage();
        // Any platform other than favorites or timeline is sent to the session scene.
        switch (mPlatform) {
            case WX_FAVORITE:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            case WX_TIME_LINE:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WX_SESSION:
            default:
                req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // These checks run before the manager's listener is installed, so a failed build leaves
        // the manager's slot unchanged.
        if (req.message == null) {
            QueuedWork.runInMain(() -> getShareListener(dgShareListener).onError(mPlatform, new DGShareException(ShareErrorCode.UnKnowCode, "message = null")));
            return false;
        }
        if (req.message.mediaObject == null) {
            QueuedWork.runInMain(() -> getShareListener(dgShareListener).onError(mPlatform, new DGShareException(ShareErrorCode.UnKnowCode, "mediaobject = null")));
            return false;
        }
        // Must be set before sendReq. The reply comes back later through WXCallbackActivity and
        // DGWeChatManager.onResp, which forward only to the listener stored at that moment.
        DGWeChatManager.getInstance().setResultListener(mResultListener);
        boolean sendReqResult = mWXApi.sendReq(req);

        // When sendReq returns false, an error is posted here; when it returns true, the outcome
        // arrives later through mResultListener.
        if (!sendReqResult) {
            QueuedWork.runInMain(() -> getShareListener(dgShareListener).onError(mPlatform, new DGShareException(ShareErrorCode.UnKnowCode, "当前分享类型内容有误，缺少设置参数或内容不合规")));
        }
        return sendReqResult;
    }

}
