package com.bratetia.module.config;

import com.bratetia.module.api.model.config.AppGlobalConfigBean;
import com.bratetia.module.common.network.biz.BizResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppConfigService {

    /**
     * Both calls share one path; the overload only adds configType as a query.
     */
    @GET("app/web/config/Tabbar.json")
    Call<BizResult<AppGlobalConfigBean>> getAppConfig();

    @GET("app/web/config/Tabbar.json")
    Call<BizResult<AppGlobalConfigBean>> getAppConfig(@Query("configType") String configType);
}
