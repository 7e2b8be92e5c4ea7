package com.bratetia.module.common.impl.offline;

import com.bratetia.module.common.network.biz.BizResult;

import so.b_2;
import uo.f_2;
import uo.t_2;
import uo.y_2;

/**
 * queryUpdateInfoByUrl differs from queryUpdateInfo only by the extra "url" value. Its first
 * argument is the address to call, so the update address and the page url stay separate.
 */
public interface OfflineAppApi {
    /** 查询应用列表 */
    @f_2
    b_2<BizResult<OfflineAppList>> queryAppsByStrategy(@y_2 String url, @t_2("publishStrategy") String publishStrategy);

    /**
     * 查询增量更新信息<br/>
     *     参数<br/>
     *     appId: 应用ID<br/>
     *     oldPkgId: 旧的离线包ID<br/>
     *     oldVer: 旧的离线包版本号<br/>
     *     oldMd5: 旧的离线包的MD5<br/>
     * */
    @f_2
    b_2<BizResult<OfflineAppInfo>> queryUpdateInfo(@y_2 String url,
                                                               @t_2("appId") String appId,
                                                               @t_2("oldPkgId") String oldPkgId,
                                                               @t_2("oldVer") String oldVer,
                                                               @t_2("oldMd5") String oldMd5);

    /**
     * 查询增量更新信息<br/>
     *     参数<br/>
     *     appId: 应用ID<br/>
     *     oldPkgId: 旧的离线包ID<br/>
     *     oldVer: 旧的离线包版本号<br/>
     *     oldMd5: 旧的离线包的MD5<br/>
     * */
    @f_2
    b_2<BizResult<OfflineAppInfo>> queryUpdateInfoByUrl(@y_2 String updateUrl,
                                                                    @t_2("url") String url,
                                                                    @t_2("appId") String appId,
                                                                    @t_2("oldPkgId") String oldPkgId,
                                                                    @t_2("oldVer") String oldVer,
                                                                    @t_2("oldMd5") String oldMd5);
}
