/*
 * Supplies a GsonMapTypeAdapter built on the Gson passed to create(Gson) for any type whose raw
 * class is Map or a subtype.
 */
package com.bratetia.bridge.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonMapTypeAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create(Gson gson) {
        return new GsonMapTypeAdapterFactory(gson);
    }

    private final Gson mGson;

    private GsonMapTypeAdapterFactory(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (Map.class.isAssignableFrom(type.getRawType())) {
            return (TypeAdapter<T>) new GsonMapTypeAdapter(mGson);
        }
        // Returning null makes Gson try its other factories, so types that are not Maps keep their
        // usual adapters.
        return null;
    }
}
