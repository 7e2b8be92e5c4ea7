package com.bratetia.function.storage;

import aj.Metadata;

import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.kv.IKeyValueStorage;

import java.util.ArrayList;
import java.util.List;

@Metadata(d1 = {"\u0000,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0006\b\u00c6\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u000f\u0010\u0010J\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016R\u001a\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u000b0\n8\u0002X\u0082\u0004¢\u0006\u0006\n\u0004\b\f\u0010\r¨\u0006\u0011"}, d2 = {"Lcom/bratetia/function/storage/f;", "Lcom/bratetia/bridge/api/JSFunctionBase;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "", "Lcom/bratetia/function/storage/e;", "b", "Ljava/util/List;", "mAppGroupDataChangedListenerList", "<init>", "()V", "function-storage_release"}, k = 1, mv = {1, 7, 1})
public final class SetAppGroupDataFunction extends com.bratetia.bridge.api.JSFunctionBase<org.json.JSONObject> {
    public static final com.bratetia.function.storage.SetAppGroupDataFunction INSTANCE = new SetAppGroupDataFunction();

    @org.jetbrains.annotations.NotNull()
    private static final java.util.List<com.bratetia.function.storage.StorageDataConsumer> mAppGroupDataChangedListenerList = new ArrayList<>();

    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public com.bratetia.bridge.api.JSFunctionResp run(@org.jetbrains.annotations.NotNull()
    com.bratetia.bridge.api.IBridgeSource source, @org.jetbrains.annotations.NotNull()
    org.json.JSONObject param) {
        if (param.isNull("key")) {
            return JSFunctionResp.fail(10002, "key \u4e0d\u53ef\u4e3a\u7a7a");
        }
        String key = param.optString("key");
        String data = param.optString("data");
        IKeyValueStorage appAppGroupStorage = DGStorage.INSTANCE.getAppAppGroupStorage();
        appAppGroupStorage.put(key, data);
        // notify every registered listener of the new value
        for (StorageDataConsumer listener : mAppGroupDataChangedListenerList) {
            listener.accept(key, data);
        }
        return JSFunctionResp.success();
    }

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String funcName() {
        return "setAppGroupData";
    }

    private SetAppGroupDataFunction() {
        super();
    }
}
