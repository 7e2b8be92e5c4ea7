package com.bratetia.function.storage;


import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.kv.IKeyValueStorage;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetAppGroupDataFunction extends com.bratetia.bridge.api.JSFunctionBase<org.json.JSONObject> {

    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public com.bratetia.bridge.api.JSFunctionResp run(@org.jetbrains.annotations.NotNull()
    com.bratetia.bridge.api.IBridgeSource source, @org.jetbrains.annotations.NotNull()
    org.json.JSONObject param) throws org.json.JSONException {
        String key = param.optString("key");
        IKeyValueStorage appAppGroupStorage = DGStorage.INSTANCE.getAppAppGroupStorage();
        Object parsed = null;
        String data = appAppGroupStorage.getString(key, null);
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
