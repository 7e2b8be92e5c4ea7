/*
 * Reads a session-stored value for "getSessionGlobalData" in the same way as the local variant:
 * open requests read global session data by key, and the rest read user session data scoped by
 * host and source, with no uid. Unlike the local variant, the host is resolved before branching on
 * open, so an open request from a source without IDGStorageHostProvider gets an empty host instead
 * of an error. Found values go through the bridge converter, and missing ones fail with 10010.
 */
package com.bratetia.function.storage

import android.net.Uri

import com.bratetia.bridge.api.ExecuteThread
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.bridge.api.JSFunctionBase
import com.bratetia.bridge.api.JSFunctionReq
import com.bratetia.bridge.api.JSFunctionResp
import com.bratetia.bridge.core.Bridge
import com.bratetia.function.storage.bean.BridgeStorageReq
import com.bratetia.function.storage.bean.BridgeStorageResp
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.storage.IDGStorageHostProvider

/**
 * 读取session缓存
 */
class GetSessionGlobalDataFunction : JSFunctionBase<JSFunctionReq<BridgeStorageReq>>() {

    /**
     * Runs with ExecuteThread thread value 2, where the local variant uses 0, and otherwise defers
     * to the base class.
     */
    @ExecuteThread(thread = 2)
    override fun run(
        source: IBridgeSource,
        param: JSFunctionReq<BridgeStorageReq>,
        callback: IJSFunctionCallback
    ) {
        super.run(source, param, callback)
    }

    override fun run(source: IBridgeSource, reqParam: JSFunctionReq<BridgeStorageReq>): JSFunctionResp {
        val param = reqParam.param
        val key = param.key
        if (key.isNullOrEmpty()) {
            return JSFunctionResp.fail(10002, "key 不可为空")
        }
        var data: String? = null
        var obj: Any? = null
        val host = if (source.environmentController()
                .shouldOverrideSourcePageUrl(source)
        ) {
            val overrodeSourcePageUrl = source.environmentController()
                .getOverrodeSourcePageUrl(source, reqParam.evnUrl);
            val uri = Uri.parse(overrodeSourcePageUrl)
            uri.host ?: ""
        } else {
            if (source is IDGStorageHostProvider) {
                source.storageHost
            } else if (param.open) {
                ""
            } else {
                // Reached only for non-open requests with no override and no host provider; it
                // throws rather than returning a fail response.
                throw NotImplementedError("IBridgeSource的实现类需同时实现 com.bratetia.library.storage.IDGStorageHostProvider 接口")
            }
        }
        if (param.open) {
            val sessionData = DGStorage.getScopeStorage().getGlobalSessionData(param.key)
            obj = sessionData?.value
            data = sessionData?.value
        } else {
            val sessionData =
                DGStorage.getScopeStorage().getUserSessionData(param.key, host, param.source)
            obj = sessionData?.value
            data = sessionData?.value
        }

        // An empty string is treated like a missing entry and yields 10010.
        if (obj == null || data.isNullOrEmpty()) {
            return JSFunctionResp.fail(10010, "data does not exist")
        }

        val objNext =
            Bridge.getBridgeConfig(source).nextParamConverter(Any::class.java).convert(obj)
        return JSFunctionResp.success(
            BridgeStorageResp(
                param.key,
                objNext ?: obj,
            )
        )
    }

    override fun funcName(): String {
        return "getSessionGlobalData"
    }
}
