/*
 * Never parses bodies itself: it asks the next converter after it, and for BizResource it first
 * removes that wrapper so the body is read as the inner type.
 */
package com.bratetia.module.common.network.biz

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BizLiveDataConverterFactory private constructor() : Converter.Factory() {
    override fun responseBodyConverter(type: Type,
                                       annotations: Array<Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? {
        // The adapter factory reports BizResource<BizResult<User>> as its response type, and here
        // that becomes BizResult<User>, which Gson later in the chain can parse.
        return if (type is ParameterizedType && type.rawType == BizResource::class.java) {
            retrofit.nextResponseBodyConverter<Any>(this,
                type.actualTypeArguments[0], annotations)
        } else {
            retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        }
    }

    companion object {
        fun create(): BizLiveDataConverterFactory {
            return BizLiveDataConverterFactory()
        }
    }
}
