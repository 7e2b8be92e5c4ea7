package com.bratetia.library.converter;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单纯用来进行 data <-> json <-> bean 的转化
 */
public interface IConverter<F, T> {


    /**
     * Every method returns null by default, meaning "not supported", so a wrapper can move on to
     * the next factory.
     */
    abstract class Factory {

        /**
         * 转成 list
         *
         * @param clazz class
         * @param <T>   类型
         * @return 转换器
         */
        @Nullable
        public <T> IConverter<String, List<T>> toList(@NonNull Class<T> clazz) {
            return null;
        }

        @Nullable
        public <T> IConverter<String, T> toClazz(@NonNull Class<T> clazz) {
            return null;
        }


        /**
         * 根据目标类型 进行 分发
         *
         * @param clazz type
         * @param <T>   目标类型
         * @return 转换器
         */
        @SuppressWarnings("unchecked")
        @Nullable
        public <T> IConverter<String, T> toType(@NonNull Type clazz) {
            final String type;
            // Type.getTypeName exists only from API 28. Older devices use toString, which also
            // contains the class name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                type = clazz.getTypeName();
            } else {
                type = clazz.toString();
            }
            // Matching is by substring, but a parameterized type such as
            // java.util.List<org.json.JSONObject> is not given the single-object parser.
            // A type naming both classes goes to toJSONObject, as it is checked first.
            if (!(clazz instanceof ParameterizedType) && (type.contains(JSONObject.class.getName()) ||
                    type.contains(JSONObject.class.toString()) ||
                    type.contains("org.json.JSONObject")
            )) {
                return (IConverter<String, T>) toJSONObject();
            }
            if (type.contains(JSONArray.class.getName()) ||
                    type.contains(JSONArray.class.toString()) ||
                    type.contains("org.json.JSONArray")
            ) {
                return (IConverter<String, T>) toJSONArray();
            }
            // Any other type is left to subclasses.
            return null;
        }

        /**
         * data -> JSONArray
         *
         * @return 转换器
         */
        @Nullable
        public IConverter<String, JSONArray> toJSONArray() {
            return null;
        }

        /**
         * data -> JSONObject
         *
         * @return 转换器
         */
        @Nullable
        public IConverter<String, JSONObject> toJSONObject() {
            return null;
        }


        /**
         * Object -> json data
         *
         * @return 转换器
         */
        @Nullable
        public IConverter<Object, String> toJson() {
            return null;
        }

    }


    /**
     * May return null, e.g. on null input or a swallowed parse error.
     */
    @Nullable
    T convert(@Nullable F value) throws IOException;

}
