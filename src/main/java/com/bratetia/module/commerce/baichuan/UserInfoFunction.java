/*
 * Exposes baichuanUserInfo to JavaScript and answers at once, not through an SDK callback. It
 * reads the login state and the session from the SDK login singleton and returns the session only
 * when both show a user is present. Otherwise it fails with the data-does-not-exist code and a
 * fixed message. The JSON parameter is only handed to the base class.
 */
package com.bratetia.module.commerce.baichuan;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSFunctionBase;
import com.bratetia.function.DGBridgeCode;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoFunction extends JSFunctionBase<JSONObject> {
    @Override // com.bratetia.bridge.api.IJSFunction
    public final String funcName() {
        return "baichuanUserInfo";
    }

    @Override // com.bratetia.bridge.api.JSFunctionBase
    public final void run(IBridgeSource source, JSONObject param, IJSFunctionCallback callback) throws IOException,
            InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            NoSuchPaddingException, JSONException {
        super.run(source, param, callback);
        boolean isLogin = AlibcLogin.getInstance().isLogin();
        Session session = AlibcLogin.getInstance().getSession();
        // Both checks are needed: a logged-in flag with a null session, or a session while not
        // logged in, each take the failure branch.
        if (isLogin && session != null) {
            callback.onSuccess(session);
        } else {
            callback.onFail(DGBridgeCode.DATA_DOES_NOT_EXIST.getErrCode(), "未授权登录或登录态失效");
        }
    }
}
