package com.bratetia.module.common.impl.upgrade;

import com.bratetia.module.common.network.biz.BizResult;

import so.b_2;
import uo.f_2;
import uo.y_2;

public interface AppUpgradeApi {

    @f_2
    b_2<BizResult<AppVersionBean>> checkAppVersion(@y_2 String url);
}
