/*
 * Stand-in for the Aliyun phone-number auth SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth, not served by
 * Maven Central). No carrier gateway, SIM card or mobile data is reached here: the environment check says the
 * one-tap sign-in is not available, and every token request is answered on the main thread through
 * TokenResultListener.onTokenFailed with CODE_ENV_NOT_AVAILABLE. No sign-in page is shown.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    public static final String CODE_ENV_NOT_AVAILABLE = "600007";

    private static PhoneNumberAuthHelper instance;
    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private AuthUIConfig authUIConfig;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public static String getVersion() {
        return "0.0.0";
    }

    public void setAuthSDKInfo(String info) {
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void getLoginToken(Context context, int timeout) {
        final TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("code", CODE_ENV_NOT_AVAILABLE);
            result.put("msg", "未检测到sim卡或移动网络，一键登录不可用");
        } catch (JSONException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(() -> l.onTokenFailed(result.toString()));
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
