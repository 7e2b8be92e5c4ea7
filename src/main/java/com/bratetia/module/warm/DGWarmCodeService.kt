/*
 * Declares one Retrofit POST with a JSON content type and no body. Its four signing values go as
 * x-tif headers, and the response is read as a String.
 */
package com.bratetia.module.warm

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface DGWarmCodeService {

    @Headers("Content-Type: application/json")
    @POST("/ebus/minshengwxmp/api/r/ymm_service/GetYmmCode4SDK")
    fun getWarmQrCode(
        @Header("x-tif-signature") signature: String,
        @Header("x-tif-timestamp") timeStamp: String,
        @Header("x-tif-nonce") nonce: String,
        @Header("x-tif-passid") passid: String
    ): Call<String>
}
