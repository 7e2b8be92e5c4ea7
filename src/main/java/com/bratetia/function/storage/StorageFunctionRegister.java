package com.bratetia.function.storage;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;

import java.util.List;

public final class StorageFunctionRegister extends com.bratetia.function.BaseJSFunctionRegister {
   @Override
   public List<IJSFunction<?>> functionList() {
      return CollectionsKt.mutableListOf(new ClearCacheFunction(), new GetAppGroupDataFunction(), new GetLocalGlobalDataFunction(), new GetSessionGlobalDataFunction(), SetAppGroupDataFunction.INSTANCE, new SetLocalGlobalDataFunction(), new SetSessionGlobalDataFunction());
   }
}
