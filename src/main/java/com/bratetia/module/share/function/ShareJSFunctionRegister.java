/*
 * Supplies the bridge with this module's ten JS functions together with a Gson converter factory.
 */
package com.bratetia.module.share.function;

import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionRegister;
import com.bratetia.bridge.converter.gson.GsonConverterFactory;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this module's bridge functions under the "bratetia" provider; the bridge exposes each
 * one by its funcName().
 */
public class ShareJSFunctionRegister implements IJSFunctionRegister {

    @Override
    public IConverter.Factory converterFactory() {
        return GsonConverterFactory.create();
    }

    @NonNull
    @Override
    public List<IJSFunction<?>> functionList() {
        // A fresh list with new function instances is built on every call, so no function object
        // is shared between calls to functionList().
        List<IJSFunction<?>> functionList = new ArrayList<>();
        functionList.add(new GetLastRspDataFunction());
        functionList.add(new ShareToAppFunction());
        functionList.add(new NavigateToMiniProgramFunction());
        functionList.add(new SetToolbarMenuFunction());
        functionList.add(new ShareWebpageFunction());
        functionList.add(new ShowToolbarMenuFunction());
        functionList.add(new ToolbarMenuFunction());
        functionList.add(new SetShareDataFunction());
        functionList.add(new OpenWxCustomerServiceFunction());
        functionList.add(new WeixinSdkFunction());
        return functionList;
    }

    @NonNull
    @Override
    public String provider() {
        return "bratetia";
    }
}
