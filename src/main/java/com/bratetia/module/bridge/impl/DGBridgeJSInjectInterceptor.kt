/*
 * Injects configured external scripts into bridge pages before the interceptor chain continues.
 * For each inject-list entry whose pattern matches the page path of an IBridgeFragment source, it
 * fills a guarded script-tag template and runs it through the chain's evaluator. The chain
 * proceeds afterward whether or not anything was injected.
 */
package com.bratetia.module.bridge.impl

import com.bratetia.bridge.core.interfaces.IBridgeInterceptor
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.bridge.IBridgeFragment
import com.blankj.utilcode.util.EncryptUtils

class DGBridgeJSInjectInterceptor : IBridgeInterceptor {
    companion object {
        /**
         * The first %s is used both to look up the element and as the new element's id, and the
         * second %s is the script src.
         */
        const val INJECT_SCRIPT_TEMPLATE = """var s = document.createElement("script");
var scriptId = "%s";
if (!document.getElementById(scriptId)){
    s.type = "text/javascript";
    s.src = "%s";
    s.id = scriptId;
    s.async = true;
    document.body.appendChild(s);
    console.log('inject js url: ' + s.src);
}"""
    }

    override fun intercept(chain: IBridgeInterceptor.Chain): Boolean {
        val bridgeExecutor = chain.bridgeEvaluator()
        val injectList = DGServiceManager.get(IDGConfigService::class.java)?.getInjectList()
        if (injectList != null) {
            // A source that is not a fragment gets an empty path, so it skips injection and only
            // proceeds.
            val url = if (chain.bridgeSource is IBridgeFragment) {
                (chain.bridgeSource as IBridgeFragment).pagePath()
            } else {
                ""
            }

            if (url.isNullOrEmpty()) return chain.proceed(bridgeExecutor)

            injectList.forEach { item ->
                if (!item.injectUrl.isNullOrEmpty() && DGServiceManager.get(IDGConfigService::class.java)
                        ?.isUrlMatched(listOf(item.pattern), url) == true
                ) {
                    var injectUrl = item.injectUrl!!
                    if (!url.startsWith("http", true) && injectUrl.startsWith("//")) {
                        // 如果是本地html路径，需要特殊处理
                        injectUrl = "https:${injectUrl}"
                    }
                    // script id derived from the inject url, so the same script is only added once
                    val hashCode = EncryptUtils.encryptMD5ToString(injectUrl)
                    // The argument order must match the template, with the hash as the id and then
                    // the URL.
                    val injectScript = String.format(INJECT_SCRIPT_TEMPLATE, hashCode, injectUrl)
                    // Each matching item gets its own callJs, run in list order.
                    bridgeExecutor.callJs(injectScript)
                }
            }
        }
        return chain.proceed(bridgeExecutor)
    }
}
