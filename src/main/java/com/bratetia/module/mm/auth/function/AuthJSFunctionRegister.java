/*
 * Supplies the bridge with the mm authorisation functions in a new mutable list, the code function
 * first and then the user-info function. Each call builds new instances.
 */
package com.bratetia.module.mm.auth.function;

import androidx.annotation.NonNull;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.ArrayList;
import java.util.List;

/**
 * mm 授权的 JS 函数（DGHXMM_getCode / DGHXMM_getUserInfo）
 */
public class AuthJSFunctionRegister extends BaseJSFunctionRegister {

    @NonNull
    @Override
    public List<IJSFunction<?>> functionList() {
        List<IJSFunction<?>> list = new ArrayList<>();
        list.add(new BizGetCodeFunction());
        list.add(new BizUserInfoFunction());
        return list;
    }
}
