/*
 * Decides whether this module handles a URL itself and maps channel-specific schemes. openUrl
 * returns true only when it handles the URL: console URLs touch the global JS executor, and URLs
 * with the registry's scheme go through the router. Any other URL returns false and is left to the
 * caller. transformUrl returns null when the URL should stay unchanged.
 */
package com.bratetia.module.common.impl.service

import android.content.Context
import android.text.TextUtils
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.impl.DGNavigator
import com.bratetia.library.router.impl.DGRouter
import com.bratetia.library.router.ktx.forward
import com.bratetia.module.api.service.IDGUrlLoaderService
import com.bratetia.module.common.DGBridgeModule
import com.bratetia.module.common.impl.SchemeHandlerRegistry
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@ServiceAnno(IDGUrlLoaderService::class)
class DGUrlLoaderServiceImpl : IDGUrlLoaderService {

    companion object {
        private const val DG_WEB_CONSOLE = "dgweb://console"
    }

    override fun openUrl(context: Context, url: String) =
        when {
            // This prefix match ignores case, while the scheme match below is case-sensitive.
            url.startsWith(DG_WEB_CONSOLE, true) -> {
                DGBridgeModule.getGlobalBridgeJSExecutor()
                true
            }

            url.startsWith(SchemeHandlerRegistry.scheme + "://") -> {
                DGRouter.with(context).url(url).forward()
                true
            }

            else -> false
        }

    /**
     * Returns null if the transform gives null or an empty string. It also returns null if the
     * original URL is whitelisted, even when a transformed URL was produced.
     */
    override fun transformUrl(context: Context, url: String): String? {
        val transformedUrl = SchemeHandlerRegistry.transformSchemeByChannel(url)
        if (TextUtils.isEmpty(transformedUrl)) {
            return null
        }
        if (SchemeHandlerRegistry.isWhiteListSchemeUrl(url)) {
            return null
        }
        return transformedUrl
    }

    /**
     * Turns the router's callbacks into a suspending Boolean: true on success, false on cancel or
     * error.
     */
    private suspend fun DGNavigator.routerForward() = suspendCoroutine<Boolean> {
        this.forward(onCancel = { _ ->
            it.resume(false)
        }, onError = { _ ->
            it.resume(false)
        }, onSuccess = { _ ->
            it.resume(true)
        })
    }
}
