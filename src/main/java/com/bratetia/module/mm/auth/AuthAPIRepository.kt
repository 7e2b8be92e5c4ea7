/*
 * Sends the auth bridge's server requests: each method turns its parameter map into a JSON request
 * body and passes it, with the given headers, to the matching AuthAPIService call. The service
 * comes from the bridge Retrofit client.
 */
package com.bratetia.module.mm.auth

import com.bratetia.library.converter.ConverterWrapper
import com.bratetia.module.auth.service.AuthAPIService
import com.bratetia.module.common.network.DGRetrofitClient
import com.bratetia.module.common.network.biz.BizResult
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class AuthAPIRepository {

    /**
     * The service is created on the first request and then reused by this repository.
     */
    private val authService: AuthAPIService by lazy {
        DGRetrofitClient.bridgeRetrofit.create(AuthAPIService::class.java)
    }

    @Throws(IOException::class)
    suspend fun getCode(
        headerMap: Map<String, String>?,
        paramMap: Map<String, Any?>
    ): BizResult<JsonObject>? {
        // If the converter or its result is null, body is null and the body!! below throws a
        // NullPointerException, not the declared IOException.
        val body = ConverterWrapper.getInstance().toJson()?.convert(paramMap)
            ?.toRequestBody("application/json".toMediaTypeOrNull())
        // Null headers become an empty map, so the service always gets a map.
        return authService.getCode(
            headerMap ?: emptyMap(),
            body!!
        )
    }

    @Throws(IOException::class)
    suspend fun getUserInfo(
        headerMap: Map<String, String>?,
        paramMap: Map<String, Any?>
    ): BizResult<JsonObject>? {
        val body = ConverterWrapper.getInstance().toJson()?.convert(paramMap)
            ?.toRequestBody("application/json".toMediaTypeOrNull())
        return authService.getUserInfo(
            headerMap ?: emptyMap(),
            body!!
        )
    }
}
