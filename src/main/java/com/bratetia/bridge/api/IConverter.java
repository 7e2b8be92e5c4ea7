/*
 * Converts a value of one type into another. Its Factory by default gives no parameter converter,
 * and gives a JSON converter only when the result is null.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 类型转换器，鉴于对发出的函数对象的类型的数据统一化处理。
 */
public interface IConverter<F, T> {



    @Nullable
    T convert(@Nullable F form) throws Exception;



    /**
     * 数据类型转换工厂
     */
    class Factory {
        /**
         * 拓展出参类型装箱
         */
        @Nullable
        public IConverter<String, ?> paramConverter(@NonNull final Type type) {


            // Returns no converter for any type; a subclass of Factory can override this to supply
            // one.
            return null;
        }

        /**
         * 拓展JSON转化为执行WebView的脚本类对象，EG：JSON => String
         * 仅在结果为空时返回转换器，输出空JSON对象
         */
        @Nullable
        public IConverter<Object, String> jsonConverter(@Nullable final Object result) {

            // A non-null result gets null here, meaning no converter. A null result gets a
            // converter that returns "{}" whatever form it is handed.
            if(result == null) {

                return new IConverter<Object, String>() {

                    @Nullable
                    @Override
                    public String convert(@Nullable Object form) throws Exception {
                        return new JSONObject().toString();
                    }
                };
            }
            return null;
        }
    }
}
