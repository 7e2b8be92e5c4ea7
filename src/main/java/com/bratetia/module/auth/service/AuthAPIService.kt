/*
 * Retrofit declarations for the user info and code endpoints; each suspend call POSTs to a
 * miniProgram/api path with optional query parameters plus a raw request body, and returns a
 * BizResult wrapping a Gson JsonObject.
 */
package com.bratetia.module.auth.service

import com.bratetia.module.common.network.biz.BizResult
import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AuthAPIService {
    /**
     * 获取用户信息
     */
    @JvmSuppressWildcards
    @POST("miniProgram/api/getUserInfo")
    suspend fun getUserInfo(
        @QueryMap params: Map<String, String>?,
        @Body requestBody: RequestBody
    ): BizResult<JsonObject>

    /**
     * 获取用户凭证
     */
    @JvmSuppressWildcards
    @POST("miniProgram/api/getCode")
    suspend fun getCode(
        @QueryMap params: Map<String, String>?,
        @Body requestBody: RequestBody
    ): BizResult<JsonObject>
}
