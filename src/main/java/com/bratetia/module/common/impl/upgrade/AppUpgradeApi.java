/*
 * Retrofit call that fetches the app version check result from a URL supplied in full at call
 * time.
 */
package com.bratetia.module.common.impl.upgrade;

import com.bratetia.module.common.network.biz.BizResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppUpgradeApi {

    @GET
    Call<BizResult<AppVersionBean>> checkAppVersion(@Url String url);
}
