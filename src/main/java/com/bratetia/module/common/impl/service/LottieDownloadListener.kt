package com.bratetia.module.common.impl.service

import com.bratetia.library.uikit.image.ImageLoaderListener
import com.bratetia.module.api.service.IDGServiceCallback
import java.util.concurrent.atomic.AtomicInteger

class LottieDownloadListener(private val lock: AtomicInteger, private val callback: IDGServiceCallback<Boolean>?) : ImageLoaderListener<Boolean> {
    override fun onResourceReady(resource: Boolean?, isFirstResource: Boolean): Boolean {
        // The counter is shared with every listener from the same check. A failed load ends
        // the check with a false result, so the callback fires only once.
        if (lock.decrementAndGet() == 0) {
            callback?.success(true)
        }
        return true
    }

    override fun onLoadFailed(exception: String?, isFirstResource: Boolean): Boolean {
        if (lock.getAndSet(0) > 0) {
            callback?.success(false)
        }
        return false
    }

}
