/*
 * Parses a JSON config object into AliNumSDKConfig with Gson and keeps the last successful result
 * in config.
 */
package com.bratetia.module.oauth.alinumber.function;

import com.bratetia.library.config.IDGConfigParser;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AliNumConfigParser implements IDGConfigParser {
    public AliNumSDKConfig config;

    @Override // com.bratetia.library.config.IDGConfigParser
    public final Object parse(JSONObject data) {
        Intrinsics.checkNotNullParameter(data, "data");
        try {
            Gson gson = new Gson();
            // The TypeToken subclass supplies the full target type to fromJson.
            Type type = new AliNumSDKConfigTypeToken().getType();
            this.config = gson.fromJson(data.toString(),type);
        } catch (Exception e) {
            //解析失败时，config保持原值
            e.printStackTrace();
        }
        // The stored value is null until some parse has succeeded.
        return this.config;
    }
}
