/*
 * Handles "clearCache" by letting the source clear its own caches when it implements
 * IDGStorageCacheClear, or else only logging a warning, then clearing user and global session data
 * and reporting success.
 */
package com.bratetia.function.storage

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.library.logger.DGLog
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.storage.IDGStorageCacheClear

import org.json.JSONObject

/**
 * 清除缓存
 */
class ClearCacheFunction : JSFunctionBase<JSONObject>() {

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        if (source is IDGStorageCacheClear) {
            source.clearCache()
        } else {
            DGLog.w("默认只清除session数据，IBridgeSource的实现类可以实现com.bratetia.library.storage.IDGStorageCacheClear 接口清除其他缓存")
        }

        DGStorage.getScopeStorage().clearUserSessionData()
        DGStorage.getScopeStorage().clearGlobalSessionData()

        // Success carries no payload and is sent whichever branch ran.
        callback.onSuccess()
    }

    override fun funcName(): String {
        return "clearCache"
    }
}
