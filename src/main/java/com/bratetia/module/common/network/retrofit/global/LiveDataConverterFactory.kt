package com.bratetia.module.common.network.retrofit.global

import androidx.lifecycle.LiveData
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads a LiveData<T> body type as T with the next converter; other types pass to the next factory.
 */
class LiveDataConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        if (type !is ParameterizedType || type.rawType != LiveData::class.java) {
            return null
        }
        return retrofit.nextResponseBodyConverter<Any>(this, type.actualTypeArguments[0], annotations)
    }

    companion object {
        fun create(): LiveDataConverterFactory {
            return LiveDataConverterFactory()
        }
    }
}
