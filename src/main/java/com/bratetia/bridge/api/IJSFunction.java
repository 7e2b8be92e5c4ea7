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
 * jsBridge所有函数事件功能模块的统一接口
 */
public interface IJSFunction<T> {

    /**
     * 函数的名称
     * 用于识别函数的全局唯一表示
     */
    @NonNull
    String funcName();


    /**
     * 执行函数同步版本
     *
     * @param source 执行上下文
     * @param param  函数参数
     */
    @Nullable
    JSFunctionResp run(@NonNull IBridgeSource source, @NonNull T param) throws IOException,
            InterruptedException, JSONException;

    /**
     * 函数执行异步版本
     *
     * @param source   执行上下文
     * @param param    函数参数
     * @param callback 回调回执
     */
    void run(@NonNull IBridgeSource source, @NonNull T param, @NonNull IJSFunctionCallback callback)
            throws IOException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException, NoSuchPaddingException, JSONException;

    /**
     * JS命令动态执行
     *
     * @return JS代码串
     */
    @Nullable
    String funcExecuteScript();
}
