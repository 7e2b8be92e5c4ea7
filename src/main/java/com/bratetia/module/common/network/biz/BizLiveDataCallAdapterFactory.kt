/*
 * Lets service methods return LiveData<BizResource<...>> by building a BizLiveDataCallAdapter for
 * the inner type. Any other return type gets null, so Retrofit asks the next registered factory.
 */
package com.bratetia.module.common.network.biz

import androidx.lifecycle.LiveData
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class BizLiveDataCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>,
                     retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) {
            return null
        }

        // For LiveData<BizResource<BizResult<User>>> this yields BizResource<BizResult<User>>, and
        // it does the same for a wildcard such as ? extends.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != BizResource::class.java) {
            return null
        }
        // A raw BizResource with no type argument throws IllegalStateException here.
        check(responseType is ParameterizedType) {
            "Response must be parametrized as LiveData<BizResource> or LiveData<? extends BizResource>"
        }

        return BizLiveDataCallAdapter<Any>(responseType)
    }

    companion object {
        fun create(): BizLiveDataCallAdapterFactory {
            return BizLiveDataCallAdapterFactory()
        }
    }
}
