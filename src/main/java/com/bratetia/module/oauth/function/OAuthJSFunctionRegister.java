/*
 * Supplies the bridge with the authorisation module's three SDK functions in a new mutable list,
 * in the order they are added below. Nothing is cached, so every call yields new function objects.
 */
package com.bratetia.module.oauth.function;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;
import com.bratetia.module.oauth.alinumber.function.AliNumberAuthFunction;
import com.bratetia.module.oauth.wechat.function.WeixinSdkFunction;
import com.bratetia.module.oauth.zallero.function.ZalleRoSdkFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权模块的 JS 函数（weixinSDK 的 auth / getVersion，aliNumberAuthSDK，zalleRoSDK）
 */
public final class OAuthJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        List<IJSFunction<?>> list = new ArrayList<>();
        list.add(new WeixinSdkFunction());
        list.add(new AliNumberAuthFunction());
        list.add(new ZalleRoSdkFunction());
        return list;
    }
}
