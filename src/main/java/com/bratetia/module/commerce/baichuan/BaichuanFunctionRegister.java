/*
 * Supplies the bridge with this module's six JS functions; functionList builds a new list of fresh
 * instances, in fixed order, each time it is called.
 */
package com.bratetia.module.commerce.baichuan;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class BaichuanFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return CollectionsKt.listOf(new IJSFunction[]{new BaichuanInitFunction(), new LoginFunction(), new LogoutFunction(), new UserInfoFunction(), new BaichuanOpenFunction(), new EnvSetupFunction()});
    }
}
