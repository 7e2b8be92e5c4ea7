/*
 * Retrofit declarations for fetching offline H5 package data: a list of apps filtered by publish
 * strategy, and update info for one app given what the client already holds. Every method takes
 * the full request URL at call time through @Url, so these interfaces carry no base path. Each
 * call returns an unexecuted Retrofit Call wrapping a BizResult, which the caller must execute or
 * enqueue.
 */
package com.bratetia.module.common.impl.offline;

import com.bratetia.module.common.network.biz.BizResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OfflineAppApi {
    /** 查询应用列表 */
    @GET
    Call<BizResult<OfflineAppList>> queryAppsByStrategy(@Url String url, @Query("publishStrategy") String publishStrategy);

    /**
     * 查询增量更新信息<br/>
     *     参数<br/>
     *     appId: 应用ID<br/>
     *     oldPkgId: 旧的离线包ID<br/>
     *     oldVer: 旧的离线包版本号<br/>
     *     oldMd5: 旧的离线包的MD5<br/>
     * */
    @GET
    Call<BizResult<OfflineAppInfo>> queryUpdateInfo(@Url String url,
                                                               @Query("appId") String appId,
                                                               @Query("oldPkgId") String oldPkgId,
                                                               @Query("oldVer") String oldVer,
                                                               @Query("oldMd5") String oldMd5);

    /**
     * 查询增量更新信息<br/>
     *     参数<br/>
     *     appId: 应用ID<br/>
     *     oldPkgId: 旧的离线包ID<br/>
     *     oldVer: 旧的离线包版本号<br/>
     *     oldMd5: 旧的离线包的MD5<br/>
     * */
    @GET
    Call<BizResult<OfflineAppInfo>> queryUpdateInfoByUrl(@Url String updateUrl,
                                                                    @Query("url") String url,
                                                                    @Query("appId") String appId,
                                                                    @Query("oldPkgId") String oldPkgId,
                                                                    @Query("oldVer") String oldVer,
                                                                    @Query("oldMd5") String oldMd5);
}
