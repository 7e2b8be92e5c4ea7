/*
 * Makes Gson handle every Map-typed value, including subclasses such as HashMap, through
 * GsonMapTypeAdapter.
 */
package com.bratetia.library.converter;

import com.bratetia.bridge.converter.gson.GsonMapTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Desc: Object data 强转为 Map 类型
 */
public class GsonMapTypeAdapterFactory implements TypeAdapterFactory {

    private final Gson mGson;

    private GsonMapTypeAdapterFactory(Gson gson) {
        this.mGson = gson;
    }

    public static TypeAdapterFactory create(Gson gson) {
        return new GsonMapTypeAdapterFactory(gson);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (Map.class.isAssignableFrom(type.getRawType())) {
            // The adapter is built with the Gson given at construction, not the one Gson passes in
            // here. Returning null for non-Map types lets Gson try its other factories.
            return (TypeAdapter<T>) new GsonMapTypeAdapter(mGson);
        } else {
            return null;
        }
    }
}
