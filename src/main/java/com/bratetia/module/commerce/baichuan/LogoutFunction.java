/*
 * Exposes baichuanLogout to JavaScript: after the base run, it asks the SDK login singleton to log
 * out and passes it a LogoutCallback built on the bridge callback. The method returns at once, and
 * the bridge is answered only when the SDK calls back. The JSON parameter reaches only the base
 * class.
 */
package com.bratetia.module.commerce.baichuan;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSFunctionBase;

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

public final class LogoutFunction extends JSFunctionBase<JSONObject> {
    @Override // com.bratetia.bridge.api.IJSFunction
    public final String funcName() {
        return "baichuanLogout";
    }

    @Override // com.bratetia.bridge.api.JSFunctionBase
    public final void run(IBridgeSource source, JSONObject param, IJSFunctionCallback callback) throws IOException,
            InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            NoSuchPaddingException, JSONException {
        super.run(source, param, callback);
        // The LogoutCallback, not this method, reports the outcome, so nothing is sent to the
        // bridge unless the SDK invokes it.
        AlibcLogin.getInstance().logout(new LogoutCallback(callback));
    }
}
