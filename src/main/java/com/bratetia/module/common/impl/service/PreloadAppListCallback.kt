/*
 * Turns the fetched offline app list into PackageInfo entries and passes them to DGOffline for
 * preloading. A null result, or a null or empty app list, preloads nothing. For each app, the app
 * metadata from h5App and the package details from h5Pkg are copied into one PackageInfo.
 */
package com.bratetia.module.common.impl.service

import com.bratetia.library.offline.DGOffline
import com.bratetia.library.offline.bean.PackageInfo
import com.bratetia.module.common.impl.offline.OfflineAppList
import com.bratetia.module.common.network.biz.BizCallback

class PreloadAppListCallback : BizCallback<OfflineAppList>() {
    override fun onSuccess(result: OfflineAppList?) {
        if (result != null && !result.apps.isNullOrEmpty()) {
            val newList = mutableListOf<PackageInfo>()
            result.apps.forEach {
                // The info label is needed because inside h5App?.apply and h5Pkg?.apply, plain
                // this means the source object, so this@info points at the new PackageInfo.
                newList.add(PackageInfo().apply info@{
                    // If h5App or h5Pkg is null, the matching fields keep their defaults, but the
                    // entry is still added.
                    it.h5App?.apply {
                        this@info.appId = appId
                        this@info.name = name
                        this@info.relatedUrls = relatedUrls
                        this@info.subpaths = subpaths
                        this@info.downloadStrategy = downloadStrategy
                        this@info.publishStrategy = publishStrategy
                        this@info.assetHosts = assetHosts
                    }
                    it.h5Pkg?.apply {
                        this@info.pkgId = pkgId
                        this@info.version = version
                        this@info.downloadUrl = downloadUrl
                        this@info.patchUrl = patchUrl
                        this@info.patchMd5 = patchMd5
                        this@info.md5 = md5
                        this@info.fileSize = fileSize
                        this@info.updateDate = updateDate
                        this@info.ext = ext
                    }
                })
            }
            // Called once with the whole list, with one entry per app in the same order.
            DGOffline.preloadPackage(newList)
        }
    }

}
