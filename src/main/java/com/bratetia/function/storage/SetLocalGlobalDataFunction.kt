/*
 * Stores a string value sent from a page under a key, either in a global local area or in a local
 * area keyed by host, user id and scope. The two-argument run does the work. It rejects a missing
 * key, turns the payload into a string with the bridge's JSON converter, and then picks the area
 * from the open flag.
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

class SetLocalGlobalDataFunction : JSFunctionBase<JSFunctionReq<BridgeStorageReq>>() {
    override fun funcName() = "setLocalGlobalData"

    @ExecuteThread(thread = 2)
    override fun run(source: IBridgeSource, param: JSFunctionReq<BridgeStorageReq>, callback: IJSFunctionCallback) {
        super.run(source, param, callback)
    }

    override fun run(source: IBridgeSource, reqParam: JSFunctionReq<BridgeStorageReq>): JSFunctionResp {
        val param = reqParam.param
        val key = param.key
        // Both null and "" keys fail with code 10002 before anything is converted or written.
        if (key.isNullOrEmpty()) {
            return JSFunctionResp.fail(10002, "key 不可为空")
        }

        // The converter is chosen for param.data and its result is cast to String, so a converter
        // that returns any other type throws ClassCastException here.
        val data = Bridge.getBridgeConfig(source).nextJsonConverter(param.data).convert(param.data) as String

        // In the global branch only key and data are passed; host, uid and scope are ignored.
        if (param.open) {
            DGStorage.getScopeStorage().setGlobalLocalData(
                param.key,
                data
            )
        } else {
            // The host is looked up in this order: first the overridden page URL, then
            // IDGStorageHostProvider. A source that fits neither throws NotImplementedError
            // instead of writing.
            val host = if (source.environmentController().shouldOverrideSourcePageUrl(source)) {
                val overridePageUrl = source.environmentController().getOverrodeSourcePageUrl(source, reqParam.evnUrl)
                // A URL without an authority, such as "about:blank", gives a null host, which is
                // stored as "".
                Uri.parse(overridePageUrl).host ?: ""
            } else if (source is IDGStorageHostProvider) {
                source.getStorageHost()
            } else {
                throw NotImplementedError("IBridgeSource的实现类需同时实现 ${com.bratetia.library.storage.IDGStorageHostProvider::class.java.name} 接口")
            }
            DGStorage.getScopeStorage().setUserLocalData(
                param.key,
                data,
                host,
                param.uid,
                param.scope
            )
        }
        return JSFunctionResp.success()
    }
}
