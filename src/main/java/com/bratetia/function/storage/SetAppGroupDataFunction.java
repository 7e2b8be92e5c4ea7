package com.bratetia.function.storage;


import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.kv.IKeyValueStorage;

import java.util.ArrayList;
import java.util.List;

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
            listener.onData(key, data);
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
