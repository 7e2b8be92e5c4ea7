/*
 * Process-wide holder of one WeChat IWXAPI and of the single listener waiting for WeChat's reply.
 * Each request method clears lastResponse, stores its listener in resultListener and sends the
 * request. WXCallbackActivity later passes the reply to onResp or onReq, which record it and
 * forward it to whatever listener is stored at that time. Because there is only one slot, a new
 * request replaces the listener of a request that is still pending. IWXResultListener's default
 * handlers empty the slot after delivery. The API object is created from the WX_SESSION app id.
 */
package com.bratetia.library.share.wechat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.DGSharePlatformConfig;
import com.bratetia.library.share.core.utils.DGShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class DGWeChatManager {
    /**
     * Created in the constructor through getWXAPI, so it is set once the singleton exists.
     * isWxInstalled, openWXApp and most request methods read the field directly.
     */
    public IWXAPI wxApi;

    public IWXResultListener resultListener;

    /**
     * Most recent reply recorded by onResp. It is cleared at the start of each request, so after a
     * request it stays null until the next reply arrives.
     */
    public BaseResp lastResponse;

    /**
     * The instance is built when the holder class is first initialized, which happens on the first
     * getInstance call.
     */
    public static final class DGWeChatManagerHolder {
        public static final DGWeChatManager instance = new DGWeChatManager();
    }

    public DGWeChatManager(){
        wxApi = getWXAPI();
    }

    public static DGWeChatManager getInstance() {
        return DGWeChatManagerHolder.instance;
    }


    /**
     * 跳转到小程序
     *
     * @param bundle 传递数据
     */
    @Deprecated
    public void navigateToMiniProgram(Bundle bundle) {
        navigateToMiniProgram(bundle, null);
    }

    /**
     * 跳转到小程序
     *
     * @param bundle   传递数据
     * @param listener 接收返回结果
     */
    @Deprecated
    public void navigateToMiniProgram(Bundle bundle, IWXResultListener listener) {
        restLastResponse();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = bundle.getString(IWXBundleKey.WX_MINI_PROGRAM_GH_ID);
        req.path = bundle.getString(IWXBundleKey.WX_MINI_PROGRAM_PAGE_PATH);
        req.extData = bundle.getString(IWXBundleKey.WX_EXT_DATA);
        // Without a type in the bundle, the release version of the mini program is launched.
        req.miniprogramType = bundle.getInt(IWXBundleKey.WX_MINI_PROGRAM_TYPE, WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
        WeakReference<IWXResultListener> listenerWeakReference = new WeakReference<>(listener);
        resultListener = listenerWeakReference.get();
        getWXAPI().sendReq(req);
    }

    /**
     * 获取WXAPI，当应用内需要调用可用API时，可直接使用该接口获取WXAPI对象，无需再自己创建实例
     */
    public synchronized IWXAPI getWXAPI() {
        // Synchronized so that concurrent first calls create and register only one API object. The
        // app id is read from the WX_SESSION platform config, so that platform has to be
        // configured first.
        if (wxApi == null) {
            String appId = DGSharePlatformConfig.getPlatform(DGSharePlatform.WX_SESSION)
                    .getAppId();
            wxApi = WXAPIFactory.createWXAPI(DGShareUtils.getContext(), appId);
            wxApi.registerApp(appId);
        }

        return wxApi;
    }

    /**
     * 是否安装微信
     */
    public boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * 打开微信
     */
    public boolean openWXApp() {
        return wxApi.openWXApp();
    }

    /**
     * 订阅消息
     *
     * @param scene      场景值
     * @param templateID 模板id
     * @param reserved   Reserved
     * @param listener   result callback
     * @return 是否调用成功
     */
    public boolean subscribeMessage(int scene, String templateID, String reserved,
                                    IWXResultListener listener) {
        restLastResponse();
        SubscribeMessage.Req req = new SubscribeMessage.Req();
        req.scene = scene;
        req.templateID = templateID;
        req.reserved = reserved;
        resultListener = listener;
        return wxApi.sendReq(req);
    }

    /**
     * 打开客服页面
     *
     * @param corpId 客服的企业ID
     * @param url    客服的URL
     * @return 是否成功拉起客服
     */
    public boolean openWXCustomerService(String corpId, String url) {
        restLastResponse();
        // 微信支持客服会话的最低 API 版本
        if (wxApi.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            return wxApi.sendReq(req);
        }
        return false;
    }

    /**
     * 授权登陆
     *
     * @param scope    授权作用域，为空时使用 snsapi_userinfo
     * @param state    唯一标识
     * @param openId   openId
     * @param extData  第三方需要携带的数据
     * @param listener login callback
     */
    public boolean auth(final String scope, final String state,
                        final String openId, final String extData,
                        final IWXResultListener listener) {
        restLastResponse();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = TextUtils.isEmpty(scope) ? "snsapi_userinfo" : scope;
        req.state = state;
        req.openId = openId;
        req.extData = extData;
        // Stored before sending, replacing the listener of any earlier request.
        resultListener = listener;
        return wxApi.sendReq(req);
    }

    /**
     * 打开小程序
     *
     * @param userName        小程序原始ID
     * @param path            小程序页面路径
     * @param extData         第三方需要携带的数据
     * @param miniProgramType 小程序版本
     * @param listener        result callback
     */
    public boolean openMiniProgram(String userName, String path,
                                   String extData, int miniProgramType,
                                   IWXResultListener listener) {
        restLastResponse();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.extData = extData;
        req.miniprogramType = miniProgramType;
        resultListener = listener;

        return wxApi.sendReq(req);
    }

    public BaseResp getLastResponse() {
        return lastResponse;
    }

    public IWXResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(IWXResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void resetResultListener() {
        resultListener = null;
    }

    public void restLastResponse() {
        if (lastResponse != null) {
            lastResponse = null;
        }
    }

    public void onReq(BaseReq baseReq) {
        // Read into a local once, so the null check and the call use the same object even if the
        // listener's own handler clears the field.
        IWXResultListener listener = resultListener;
        if (listener != null) {
            listener.onReq(baseReq);
        }
    }

    public void onResp(BaseResp baseResp) {
        // Recorded before forwarding, so the reply is kept even when no listener is waiting.
        lastResponse = baseResp;
        IWXResultListener listener = resultListener;
        if (listener != null) {
            listener.onResp(baseResp);
        }
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // The SDK parses the intent WeChat delivered and calls handler.onReq or handler.onResp.
        return wxApi.handleIntent(intent, handler);
    }
}
