package com.bratetia.function.storage;

import aj.Metadata;

import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.kv.IKeyValueStorage;

import org.json.JSONArray;
import org.json.JSONObject;

import wc.KeyValueStorageDefaults;

@Metadata(d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bJ\b\u0010\u0004\u001a\u00020\u0003H\u0016J\u001a\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0007\u001a\u00020\u0002H\u0016¨\u0006\f"}, d2 = {"Lcom/bratetia/function/storage/b;", "Lcom/bratetia/bridge/api/JSFunctionBase;", "Lorg/json/JSONObject;", "", "funcName", "Lcom/bratetia/bridge/api/IBridgeSource;", "source", "param", "Lcom/bratetia/bridge/api/JSFunctionResp;", "a", "<init>", "()V", "function-storage_release"}, k = 1, mv = {1, 7, 1})
public final class GetAppGroupDataFunction extends com.bratetia.bridge.api.JSFunctionBase<org.json.JSONObject> {

    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public com.bratetia.bridge.api.JSFunctionResp run(@org.jetbrains.annotations.NotNull()
    com.bratetia.bridge.api.IBridgeSource source, @org.jetbrains.annotations.NotNull()
    org.json.JSONObject param) throws org.json.JSONException {
        String key = param.optString("key");
        IKeyValueStorage appAppGroupStorage = DGStorage.INSTANCE.getAppAppGroupStorage();
        Object parsed = null;
        String data = KeyValueStorageDefaults.getString(appAppGroupStorage, key, null, 2, null);
        Object value = data;
        if (value == null) {
            data = "";
            value = data;
        }
        // return the stored value as a JSON object or array when it parses as one, else as the raw string
        try {
            parsed = new JSONObject(data);
        } catch (Exception e) {}
        if (parsed == null) {
            try {
                parsed = new JSONArray(data);
            } catch (Exception e) {}
        }
        return JSFunctionResp.success(new JSONObject().put(key, parsed != null ? parsed : value));
    }

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String funcName() {
        return "getAppGroupData";
    }

    public GetAppGroupDataFunction() {
        super();
    }
}
