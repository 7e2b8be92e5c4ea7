/*
 * Opens a WeChat mini program from a bridge call and, when needRsp is set, reports the launch
 * result to the JS callback. With needRsp, the function name is recorded on the page config so
 * getLastRspData can fetch the result later, a result listener is handed to DGWeChatManager, and a
 * resume callback is registered on the page. Suppose the page resumes while this call is still the
 * recorded one. If, one second later, no response has arrived and the listener is still current, a
 * cancel response with errCode -2 is fed to that listener.
 */
package com.bratetia.module.share.function;

import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.logger.DGLog;
import com.bratetia.library.share.core.utils.DGShareUtils;
import com.bratetia.library.share.wechat.DGWeChatManager;
import com.bratetia.library.share.wechat.IWXResultListener;
import com.bratetia.library.task.DGTaskExecutor;
import com.bratetia.module.bridge.IBridgePageConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigateToMiniProgramFunction extends JSFunctionBase<JSONObject> {

    private IBridgeSourceLifecycleCallback lifecycleCallback;

    /**
     * Watches for the page coming back to the foreground, which is taken as the return from
     * WeChat; the callback removes itself on its first resume either way.
     */
    private void registerCancelListener(IBridgeSource bridgeSource, IWXResultListener listener) {
        IBridgeSourceLifecycleCallback.Impl sourceLifecycleCallback = new IBridgeSourceLifecycleCallback.Impl() {
                @Override
                public void onResume(@NonNull IBridgeSource source, @Nullable Object arg) {
                    super.onResume(source, arg);
                    if (bridgeSource instanceof IBridgePageConfig) {
                        String lastExeFuncName = ((IBridgePageConfig) bridgeSource).pageConfig().getLastJSMethodName();
                        // Another bridge call has replaced the recorded method name since this
                        // launch, so this listener no longer owns the pending result and the check
                        // is dropped.
                        if (!TextUtils.equals(lastExeFuncName, funcName())) {
                            bridgeSource.uiController().unregisterSourceLifecycleCallback(this);
                            return;
                        }
                    }
                    DGLog.d("存在跳转微信授权，检查取消场景");
                    // The one-second delay leaves time for a real WeChat response to be stored
                    // before deciding the user backed out.
                    DGTaskExecutor.postOnUiThread(1000L, () -> notifyIfCancelled(listener));
                    bridgeSource.uiController().unregisterSourceLifecycleCallback(this);
                }
            };
        bridgeSource.uiController().registerSourceLifecycleCallback(sourceLifecycleCallback);
    }

    /**
     * Fakes a user cancel only when no response has been stored and the given listener is still
     * the one DGWeChatManager holds, so a newer launch's listener is not answered by an older
     * resume.
     */
    private static void notifyIfCancelled(IWXResultListener listener) {
        IWXResultListener latestListener = DGWeChatManager.getInstance().getResultListener();
        if (DGWeChatManager.getInstance().getLastResponse() == null
            && latestListener != null && Objects.equals(listener, latestListener)) {
            BaseResp resp = new WXLaunchMiniProgram.Resp();
            resp.errCode = -2;
            latestListener.onResp(resp);
        }
    }

    @Override
    public void run(@NonNull IBridgeSource source, @NonNull JSONObject bridgeParam, @NonNull IJSFunctionCallback callback) {
        JSONObject dataObj = bridgeParam.optJSONObject("data");
        // optString returns an empty string for a missing key, so an absent xcx_id fails the
        // emptiness check below; type defaults to 0.
        String xcxId = dataObj == null ? null : dataObj.optString("xcx_id");
        String path = dataObj == null ? null : dataObj.optString("path");
        String extraData = dataObj == null ? null : dataObj.optString("extraData");
        int miniProgramType = dataObj == null ? 0 : dataObj.optInt("type");
        // Gives the share utilities an application context if none was set yet.
        if (DGShareUtils.getContext() == null) {
            DGShareUtils.setContext(FrameworkFacade.INSTANCE.getEnvironment().getApp());
        }

        boolean valid = true;
        String msg = null;
        if (TextUtils.isEmpty(xcxId)) {
            valid = false;
            msg = "xcx_id 不可为空";
        }

        if (!valid) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), msg);
            return;
        }

        // 是否安装微信
        boolean isWXInstalled = DGWeChatManager.getInstance().isWxInstalled();
        if (!isWXInstalled) {
            callback.onFail(DGBridgeCode.INNER_ERROR.getErrCode(), "微信未安装");
            return;
        }

        boolean isNeedRsp = bridgeParam.optBoolean("needRsp");
        if (isNeedRsp) {
            // 记录方法名，之后可通过 【getLastRspData】获取返回结果
            if (source instanceof IBridgePageConfig) {
                ((IBridgePageConfig) source).pageConfig().setLastJSMethodName(funcName());
            }
            IWXResultListener listener = new IWXResultListener() {
                @Override
                public void onResp(BaseResp resp) {
                    super.onResp(resp);
                    // Only mini program launch responses reach the JS callback; errCode -2 is
                    // reported as USER_CANCEL with the same data payload, and any other code as
                    // success.
                    if (resp instanceof WXLaunchMiniProgram.Resp) {
                        WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) resp;
                        JSONObject miniProgramResp = new JSONObject();
                        JSONObject data = new JSONObject();
                        try {
                            miniProgramResp.put("errCode", launchResp.errCode)
                                .put("errMsg", launchResp.errStr)
                                .put("extMsg", launchResp.extMsg);
                            data.put("data", miniProgramResp.toString());
                        } catch (JSONException ignored) {
                        }
                        if (launchResp.errCode == -2) {
                            callback.onFail(DGBridgeCode.USER_CANCEL.getErrCode(), DGBridgeCode.USER_CANCEL.getErrMsg(), data);
                        } else {
                            callback.onSuccess(data);
                        }
                    }
                }};
            registerCancelListener(source, listener);
            DGWeChatManager.getInstance().openMiniProgram(xcxId, path, extraData, miniProgramType, listener);
        } else {
            // Without needRsp no listener is passed and success is reported right away, before
            // WeChat has answered.
            DGWeChatManager.getInstance().openMiniProgram(xcxId, path, extraData, miniProgramType, null);
            callback.onSuccess();
        }
    }

    @NonNull
    @Override
    public String funcName() {
        return "navigateToMiniProgram";
    }
}
