package com.bratetia.function.storage;

import aj.Metadata;

import cj.w_2;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.JSFunctionBase;

import java.util.List;

public final class StorageFunctionRegister extends com.bratetia.function.BaseJSFunctionRegister {
   @Override
   public List<IJSFunction<?>> functionList() {
      return w_2.P(new JSFunctionBase[]{new ClearCacheFunction(), new GetAppGroupDataFunction(), new GetLocalGlobalDataFunction(), new GetSessionGlobalDataFunction(), SetAppGroupDataFunction.INSTANCE, new SetLocalGlobalDataFunction(), new SetSessionGlobalDataFunction()});
   }
}
