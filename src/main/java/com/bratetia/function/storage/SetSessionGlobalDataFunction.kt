/*
 * Stores a string value sent from a page in session storage, either in a shared global area or in
 * an area keyed by host and scope. It checks the key, converts the payload and resolves the host
 * the same way as the local variant. The difference is the storage calls and that no user id is
 * passed.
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
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.storage.IDGStorageHostProvider

class SetSessionGlobalDataFunction : JSFunctionBase<JSFunctionReq<BridgeStorageReq>>() {
    override fun funcName() = "setSessionGlobalData"

    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: JSFunctionReq<BridgeStorageReq>, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
    }

    override fun run(source: IBridgeSource, reqParam: JSFunctionReq<BridgeStorageReq>): JSFunctionResp {
        val param = reqParam.param
        val key = param.key
        // A null or empty key returns code 10002 and nothing is stored.
        if (key.isNullOrEmpty()) {
            return JSFunctionResp.fail(10002, "key 不可为空")
        }

        // The converter's output is cast to String; any other type throws ClassCastException.
        val data = Bridge.getBridgeConfig(source).nextJsonConverter(param.data).convert(param.data) as String

        // With open set, the host, uid and scope are not used.
        if (param.open) {
            DGStorage.getScopeStorage().setGlobalSessionData(
                param.key,
                data
            )
        } else {
            // The host comes from the overridden page URL when the controller asks for it,
            // otherwise from IDGStorageHostProvider. A source with neither throws
            // NotImplementedError.
            val host = if (source.environmentController().shouldOverrideSourcePageUrl(source)) {
                val overridePageUrl = source.environmentController().getOverrodeSourcePageUrl(source, reqParam.evnUrl)
                // A URL with no authority parses to a null host, which falls back to "".
                Uri.parse(overridePageUrl).host ?: ""
            } else if (source is IDGStorageHostProvider) {
                source.getStorageHost()
            } else {
                throw NotImplementedError("IBridgeSource的实现类需同时实现 ${com.bratetia.library.storage.IDGStorageHostProvider::class.java.name} 接口")
            }
            // Unlike setUserLocalData, this call gets no param.uid, so session entries are keyed
            // only by key, host and scope.
            DGStorage.getScopeStorage().setUserSessionData(
                param.key,
                data,
                host,
                param.scope
            )
        }
        return JSFunctionResp.success()
    }
}
