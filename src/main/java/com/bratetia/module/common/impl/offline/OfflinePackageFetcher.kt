/*
 * Adapts OfflineApiClient to the offline library's IOfflinePackageInfoFetcher. Both lookups
 * forward to the client with a PackageInfoCallback, which flattens the server's OfflineAppInfo
 * into a PackageInfo for the listener. The client is created lazily and shared by both lookups.
 * Each request gets its own callback, which carries the requested appId.
 */
package com.bratetia.module.common.impl.offline

import com.bratetia.library.offline.bean.PackageInfo
import com.bratetia.library.offline.interfaces.IOfflineListener
import com.bratetia.library.offline.interfaces.IOfflinePackageInfoFetcher
import com.bratetia.module.common.network.biz.BizCallback

class OfflinePackageFetcher : IOfflinePackageInfoFetcher {
    private val offlineService: OfflineApiClient by lazy {
        OfflineApiClient()
    }

    /**
     * 私有化类，内部使用，仅复用回调使用
     */
    private class PackageInfoCallback(
        private val listener: IOfflineListener<PackageInfo>?,
        private val appId: String?,
    ) : BizCallback<OfflineAppInfo>() {

        /**
         * A null result is reported as a success with status "delete" and only the requested appId
         * set. The listener therefore learns that the package is gone rather than that the call
         * failed.
         */
        override fun onSuccess(result: OfflineAppInfo?) {
            val info = PackageInfo()
            if (result == null) {
                info.appId = appId
                info.status = "delete"
            } else {
                val h5App = result.h5App
                // h5App and h5Pkg are copied independently, and a missing part leaves its
                // PackageInfo fields at their defaults. If h5App is absent, appId is not filled
                // from the requested id.
                if (h5App != null) {
                    info.appId = h5App.appId
                    info.name = h5App.name
                    info.status = h5App.status
                    info.relatedUrls = h5App.relatedUrls
                    info.subpaths = h5App.subpaths
                    info.downloadStrategy = h5App.downloadStrategy
                    info.publishStrategy = h5App.publishStrategy
                }
                val h5Pkg = result.h5Pkg
                if (h5Pkg != null) {
                    info.pkgId = h5Pkg.pkgId
                    info.version = h5Pkg.version
                    info.downloadUrl = h5Pkg.downloadUrl
                    info.patchUrl = h5Pkg.patchUrl
                    info.patchMd5 = h5Pkg.patchMd5
                    info.md5 = h5Pkg.md5
                    info.fileSize = h5Pkg.fileSize
                    info.updateDate = h5Pkg.updateDate
                    info.ext = h5Pkg.ext
                }
            }
            listener?.success(info)
        }

        override fun onFailed(code: Int, msg: String?) {
            // The server code is dropped; the listener always gets -3 with the message, and null
            // for the last two arguments.
            listener?.fail(-3, msg, null, null)
        }
    }

    /**
     * 已有版本信息的离线包不再单独查询
     */
    override fun forceUpgrade(): Boolean = false

    private fun buildCallback(
        appId: String?, listener: IOfflineListener<PackageInfo>?
    ): BizCallback<OfflineAppInfo> {
        return PackageInfoCallback(listener, appId)
    }

    override fun fetchByAppId(
        appId: String,
        version: String?,
        platform: String?,
        channel: String?,
        listener: IOfflineListener<PackageInfo>?,
    ) {
        // The arguments are reordered, because the client takes channel before platform while this
        // override receives platform first.
        offlineService.fetchByAppId(appId, version, channel, platform, buildCallback(appId, listener))
    }

    override fun fetchByUrl(
        pageUrl: String,
        appId: String?,
        platform: String?,
        channel: String?,
        env: String?,
        listener: IOfflineListener<PackageInfo>?,
    ) {
        // The arguments are rearranged to the client's order (platform, env, channel). appId may
        // be null, and then a null result yields a PackageInfo with a null appId.
        offlineService.fetchByPageUrl(pageUrl, appId, platform, env, channel, buildCallback(appId, listener))
    }

}
