/*
 * Produces converters that use one Gson instance to parse JSON text into a class, an arbitrary
 * Type or a typed List, and to serialize objects back to text. Each converter is a lambda over the
 * shared gson and throwException fields. With throwException false, any exception raised during
 * conversion is swallowed, and the converter returns null instead.
 */
package com.bratetia.library.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @use A {@linkplain IConverter.Factory converter} which uses GSON to convert objects to and from text.
 */
public class GsonConverterFactory extends IConverter.Factory {
    private static final String TAG = "GsonConverterFactory";
    private final Gson gson;
    /**
     * When true, conversion exceptions are rethrown from convert; the create overloads without
     * this flag pass false.
     */
    private final boolean throwException;

    public static GsonConverterFactory create(Gson gson, boolean a_throwException) {
        return new GsonConverterFactory(gson, a_throwException);
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return create(gson, false);
    }

    /**
     * Create an instance using a {@link Gson} instance that serializes nulls and complex map keys
     * and reads maps through {@link GsonMapTypeAdapterFactory}.
     */
    public static GsonConverterFactory create() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization().serializeNulls();
        // The Gson handed to the map adapter factory is built before that factory is registered.
        // It therefore carries the null and complex-key settings but not the map adapter itself,
        // and the final Gson adds the factory on top.
        Gson gson = gsonBuilder.registerTypeAdapterFactory(GsonMapTypeAdapterFactory.create(gsonBuilder.create())).create();
        return create(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this(gson, false);
    }


    private GsonConverterFactory(Gson gson, boolean a_throwException) {
        this.gson = gson;
        throwException = a_throwException;
    }

    @Nullable
    @Override
    public <T> IConverter<String, T> toClazz(@NonNull Class<T> clazz) {
        return (s) -> {
            try {
                return gson.fromJson(s, clazz);
            } catch (Exception e) {
                String msg = "数据转换出错:" + e.getMessage();
                if (throwException) {
                    throw e;
                } else {
                    return null;
                }
            }
        };
    }

    @Nullable
    @Override
    public IConverter<Object, String> toJson() {
        return (source) -> {
            // JSONObject and JSONArray are written with their own toString, so Gson does not
            // reflect over their internal fields.
            if (source instanceof JSONObject) {
                return source.toString();
            } else if (source instanceof JSONArray) {
                return source.toString();
            }
            try {
                return gson.toJson(source);
            } catch (Exception e) {
                String msg = "数据转换出错:" + e.getMessage();
                if (throwException) {
                    throw e;
                } else {
                    return null;
                }
            }
        };
    }


    @Nullable
    @Override
    public <T> IConverter<String, List<T>> toList(@NonNull Class<T> clazz) {
        return (s -> {
            try {
                // The target type is built as List of clazz. For clazz User the target is
                // List<User>, so each element is built as a User rather than left untyped.
                return gson.fromJson(s, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (Exception e) {
                String msg = "数据转换出错:" + e.getMessage();
                if (throwException) {
                    throw e;
                } else {
                    return null;
                }
            }
        });
    }


    @Nullable
    @Override
    public <T> IConverter<String, T> toType(@NonNull Type clazz) {
        return (s) -> {
            try {
                return gson.fromJson(s, clazz);
            } catch (Exception e) {
                String msg = "数据转换出错:" + e.getMessage();
                if (throwException) {
                    throw e;
                } else {
                    return null;
                }
            }
        };
    }

}
