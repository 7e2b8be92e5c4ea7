/*
 * Retrofit GET endpoints that load a JSON config object wrapped in BizResult from a full URL, with
 * an optional configType query parameter.
 */
package com.bratetia.module.common.impl.config;

import com.bratetia.module.common.network.biz.BizResult;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ConfigApi {
    @GET
    Call<BizResult<JsonObject>> fetchConfig(@Url String configUrl);

    @GET
    Call<BizResult<JsonObject>> fetchConfig(@Url String configUrl, @Query("configType") String configType);
}
