/*
 * Turns a Retrofit Call into a LiveData that is returned at once and receives one BizResource
 * later, when the enqueued request completes. adapt creates the holder and hands it to the
 * callback, which posts either the parsed BizResult or the error.
 */
package com.bratetia.module.common.network.biz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.Type

class BizLiveDataCallAdapter<R> constructor(private val responseType: Type) :
    CallAdapter<R, LiveData<BizResource<BizResult<R>>>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<BizResource<BizResult<R>>> {
        val resultLiveData = MutableLiveData<BizResource<BizResult<R>>>()
        call.enqueue(LiveDataBodyCallCallback(resultLiveData))
        return resultLiveData
    }

    class LiveDataBodyCallCallback<T> constructor(
        private val liveData: MutableLiveData<BizResource<BizResult<T>>>,
    ) : Callback<T> {

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // A cancelled call posts nothing, so observers never receive a value.
            if (call.isCanceled) return

            if (response.isSuccessful) {
                // A 2xx reply with an empty body posts success(null), and that result's
                // isRespSuccess is false.
                liveData.postValue(BizResource.success(response.body() as BizResult<T>?))
            } else {
                liveData.postValue(BizResource.error(HttpException(response)))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            if (call.isCanceled) return

            liveData.postValue(BizResource.error(t))
        }
    }
}
