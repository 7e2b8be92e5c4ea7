/*
 * Adapts Gson to the bridge's IConverter.Factory contract. create() builds a Gson that reads and
 * writes org.json values, keeps null fields and routes Map types through
 * GsonMapTypeAdapterFactory, and every converter handed out uses that one Gson for toJson or
 * fromJson.
 */
package com.bratetia.bridge.converter.gson;

import com.bratetia.bridge.api.IConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GSON转换器
 */
public class GsonConverterFactory extends IConverter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory create() {
        // This inner Gson has the same settings but no Map factory. It is the instance each
        // GsonMapTypeAdapter receives, so Maps it sees are not routed back through
        // GsonMapTypeAdapterFactory.
        Gson defaultGson = new GsonBuilder().enableComplexMapKeySerialization()
                .registerTypeAdapter(JSONObject.class, new OrgJsonAdapter.JSONObjectAdapter())
                .registerTypeAdapter(JSONArray.class, new OrgJsonAdapter.JSONArrayAdapter())
                .serializeNulls().create();
        return create(new GsonBuilder().enableComplexMapKeySerialization()
                .registerTypeAdapter(JSONObject.class, new OrgJsonAdapter.JSONObjectAdapter())
                .registerTypeAdapter(JSONArray.class, new OrgJsonAdapter.JSONArrayAdapter())
                .registerTypeAdapterFactory(GsonMapTypeAdapterFactory.create(defaultGson))
                .serializeNulls().create());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Nullable
    @Override
    public IConverter<Object, String> jsonConverter(@Nullable Object value) {
        // This ignores value and never returns null, so BridgeConfig.nextJsonConverter stops at
        // this factory for every body.
        return gson::toJson;
    }

    @Nullable
    @Override
    public IConverter<String, ?> paramConverter(@NonNull Type type) {
        // This is also never null, so no factory listed after this one is asked for a parameter
        // converter.
        return json -> gson.fromJson(json, type);
    }
}
