/*
 * Chains converter factories and hands back the first converter any of them offers, giving callers
 * one entry point for turning JSON text into JSONObject, JSONArray, beans or lists, and objects
 * back into JSON text. Factories are asked in list order, and the shared instance lists the
 * org.json factory before the Gson one. So org.json parsing wins wherever it applies, and Gson
 * covers the rest.
 */
package com.bratetia.library.converter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json数据解析包装类
 */
public final class ConverterWrapper extends IConverter.Factory {

    /**
     * Order matters here: for every method, an earlier factory shadows the later ones. The list
     * comes from Arrays.asList in the holder, so it is fixed-size.
     */
    private final List<IConverter.Factory> mConverterFactoryList;

    private ConverterWrapper(@NonNull final List<IConverter.Factory> converterFactoryList) {
        mConverterFactoryList = converterFactoryList;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public <T> IConverter<String, List<T>> toList(@NonNull Class<T> clazz) {
        for (IConverter.Factory factory : mConverterFactoryList) {
            IConverter<String, List<T>> converter = factory.toList(clazz);
            if (converter != null) {
                return converter;
            }
        }
        // Reached only when every factory returns null; the base class default then decides the
        // result.
        return super.toList(clazz);
    }

    @Nullable
    @Override
    public <T> IConverter<String, T> toType(@NonNull Type type) {
        for (IConverter.Factory factory : mConverterFactoryList) {
            IConverter<String, T> converter = factory.toType(type);
            if (converter != null) {
                return converter;
            }
        }
        return super.toType(type);
    }

    @Nullable
    @Override
    public <T> IConverter<String, T> toClazz(@NonNull Class<T> clazz) {
        for (IConverter.Factory factory : mConverterFactoryList) {
            IConverter<String, T> converter = factory.toClazz(clazz);
            if (converter != null) {
                return converter;
            }
        }
        return super.toClazz(clazz);
    }

    @Nullable
    @Override
    public IConverter<String, JSONObject> toJSONObject() {
        for (IConverter.Factory factory : mConverterFactoryList) {
            IConverter<String, JSONObject> converter = factory.toJSONObject();
            if (converter != null) {
                return converter;
            }
        }
        return super.toJSONObject();
    }

    @Nullable
    @Override
    public IConverter<String, JSONArray> toJSONArray() {
        for (IConverter.Factory factory : mConverterFactoryList) {
            IConverter<String, JSONArray> converter = factory.toJSONArray();
            if (converter != null) {
                return converter;
            }
        }
        return super.toJSONArray();
    }

    @Nullable
    @Override
    public IConverter<Object, String> toJson() {
        for (IConverter.Factory factory : mConverterFactoryList) {
            IConverter<Object, String> converter = factory.toJson();
            if (converter != null) {
                return converter;
            }
        }
        return super.toJson();
    }


    public static ConverterWrapper getInstance() {
        return SingleHolder.INSTANCE;
    }

    public static final class SingleHolder {
        /**
         * The instance is built when getInstance first touches this holder class, and class
         * initialization makes that happen once, even across threads.
         */
        private static final ConverterWrapper INSTANCE = new ConverterWrapper(Arrays.asList(JSONConverterFactory.create(),
                GsonConverterFactory.create() //有 json 的时候,最后走 gson 兼容
        ));

        private SingleHolder() {
        }
    }


}
