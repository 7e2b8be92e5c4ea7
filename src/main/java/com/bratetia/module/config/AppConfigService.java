package com.bratetia.module.config;

import com.bratetia.module.api.model.config.AppGlobalConfigBean;
import com.bratetia.module.common.network.biz.BizResult;

import so.b_2;

import uo.f_2;
import uo.t_2;

public interface AppConfigService {

    /**
     * Both calls share one path; the overload only adds configType through t_2.
     */
    @f_2("app/web/config/Tabbar.json")
    b_2<BizResult<AppGlobalConfigBean>> getAppConfig();

    @f_2("app/web/config/Tabbar.json")
    b_2<BizResult<AppGlobalConfigBean>> getAppConfig(@t_2("configType") String configType);
}
