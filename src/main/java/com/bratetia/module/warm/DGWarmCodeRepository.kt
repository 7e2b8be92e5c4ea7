/*
 * Creates the Retrofit service lazily from the shared app client on first use and enqueues the
 * warm code request. The result reaches the caller's callback asynchronously.
 */
package com.bratetia.module.warm

import com.bratetia.module.common.network.DGRetrofitClient
import retrofit2.Callback

class DGWarmCodeRepository {


    private val service by lazy {
        DGRetrofitClient.appRetrofit.create(DGWarmCodeService::class.java)
    }
    fun getWarmCode(signature: String,
                      timeStamp: String,
                      nonce: String,
                      passId: String,
                      callback: Callback<String>){
        service.getWarmQrCode(signature, timeStamp, nonce, passId).enqueue(callback)
    }
}
