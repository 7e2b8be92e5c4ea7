/*
 * Base for bridge functions. The synchronous run returns null by default, and the callback run
 * calls it and forwards a non-null response to onResult. A subclass overrides the synchronous form
 * to reply directly, or the callback form to drive the callback itself.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

/**
 *  实现 任意 {@link IJSFunction} 的抽象类
 *  方便统一使用(IJSFunction 为 interface), 对IJSFunction的一些方法进行抽象
 *
 */
public abstract class JSFunctionBase<T> implements IJSFunction<T> {

    @Nullable
    @Override
    public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull T param) throws IOException,
            InterruptedException, JSONException {
        return null;
    }

    @Override
    public void run(@NonNull IBridgeSource source, @NonNull T req, @NonNull IJSFunctionCallback callback) throws
            IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException,
            NoSuchPaddingException, JSONException {
        JSFunctionResp resp = run(source, req);
        // A null response triggers no callback at all. A subclass that keeps the default
        // synchronous run must override this method, or the caller gets no result from it.
        if (resp != null) {
            callback.onResult(resp);
        }
    }

    @Override
    public String funcExecuteScript() {
        return null;
    }

}
