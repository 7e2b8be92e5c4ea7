/*
 * Picks one of two bridge container implementations and forwards every call to it. The choice is
 * made once, lazily: the X5 container is used only when the X5 container is both installed and
 * enabled, otherwise the standard web container is used. Initialization and fragment creation run
 * on the caller's thread. JS executor creation is moved onto the main thread, and the caller
 * blocks until it is done.
 */
package com.bratetia.module.common.impl.service

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.support.AutoInitializer
import com.bratetia.library.storage.IDGStorageCacheClear
import com.bratetia.library.storage.IDGStorageHostProvider
import com.bratetia.module.bridge.IBridgeContainerService
import com.bratetia.module.bridge.IBridgeFragment
import com.bratetia.module.bridge.IBridgePageConfig
import com.bratetia.module.bridge.impl.DGBridgeWebContainerService
import com.bratetia.module.common.util.BridgeContainerUtils
import com.bratetia.module.x5bridge.impl.DGBridgeX5ContainerService
import java.util.concurrent.CountDownLatch

@ServiceAnno(IBridgeContainerService::class, autoInit = true)
class DGBridgeContainerServiceImpl : IBridgeContainerService, AutoInitializer {

    /**
     * The delegate is computed on first access and kept for the life of this object, so later
     * changes to the X5 flags do not switch it.
     */
    private val service: IBridgeContainerService by lazy {
        if (useX5WebView()) {
            DGBridgeX5ContainerService()
        } else {
            DGBridgeWebContainerService()
        }
    }

    /**
     * Both flags must be true. If X5 is installed but disabled, the standard web container is
     * used.
     */
    private fun useX5WebView(): Boolean {
        return BridgeContainerUtils.isX5WebViewContainerInstalled &&
                BridgeContainerUtils.isX5WebViewContainerEnabled
    }

    /**
     * This and initContainer both call the delegate's initContainer. Whichever runs first also
     * triggers the lazy delegate choice.
     */
    override fun init(context: Context) {
        service.initContainer(context)
    }

    override fun <T> createBridgeFragment(bundle: Bundle?): T where T : Fragment, T : IBridgeFragment, T : IBridgePageConfig, T : IDGStorageCacheClear, T : IDGStorageHostProvider {
        return service.createBridgeFragment(bundle)
    }

    /**
     * On the main thread the executor is built directly. On any other thread the build is posted
     * to the main looper, and the caller waits on a one-count latch.
     */
    override fun createBridgeJSExecutor(context: Context, sourceHost: String?): IBridgeJSExecutor {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return service.createBridgeJSExecutor(context, sourceHost)
        }
        var asyncResult: IBridgeJSExecutor? = null
        val latch = CountDownLatch(1)
        // asyncResult is written before countDown, and await only returns after it, so the waiting
        // thread sees the assigned value.
        Handler(Looper.getMainLooper()).post {
            asyncResult = service.createBridgeJSExecutor(context, sourceHost)
            latch.countDown()
        }
        // 阻塞，直到主线程完成任务
        latch.await()
        // Reaching this line means the posted block assigned asyncResult before releasing the
        // latch.
        return asyncResult!!
    }

    override fun initContainer(context: Context) {
        service.initContainer(context)
    }
}
