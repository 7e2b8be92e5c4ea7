/*
 * Retrofit offers each service method's return type to get, and a null result declines it so the
 * next factory is asked. An accepted type gets an adapter whose responseType makes the converter
 * read T. Its adapt enqueues the request and returns the LiveData before the response arrives,
 * posting the result to it later.
 */
package com.bratetia.module.common.network.retrofit.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bratetia.module.common.network.biz.BizResource
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Adapts a service method returning LiveData<T> (T other than BizResource, which the Biz factory
 * takes): the call is enqueued at once and the body posted, or null when the call fails.
 */
class LiveDataCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // A raw LiveData with no type argument is declined too, since its body type cannot be
        // read.
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) {
            return null
        }
        val bodyType = getParameterUpperBound(0, returnType)
        if (getRawType(bodyType) == BizResource::class.java) {
            return null
        }
        return object : CallAdapter<Any, LiveData<Any?>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): LiveData<Any?> {
                val liveData = MutableLiveData<Any?>()
                call.enqueue(object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        // A non-2xx status also arrives in onResponse, where body() is null.
                        // Observers therefore see the same null as for a network failure.
                        liveData.postValue(response.body())
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        liveData.postValue(null)
                    }
                })
                return liveData
            }
        }
    }

    companion object {
        fun create(): LiveDataCallAdapterFactory {
            return LiveDataCallAdapterFactory()
        }
    }
}
