/*
 * Lifecycle hooks for the "common" module. onCreate registers the host with five router centers.
 * onDestroy unregisters it from the same five in the same order, then clears ClassCache. initList
 * only defers to the parent.
 */
package com.bratetia.library.router.impl.application;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.cache.ClassCache;
import com.bratetia.library.router.impl.DGRouterCenter;
import com.bratetia.library.router.impl.DGRouterDegradeCenter;
import com.bratetia.library.router.impl.fragment.DGFragmentCenter;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.library.router.impl.service.DGServiceCenter;

@Keep
@ComponentGeneratedAnno
public final class CommonModuleAppGeneratedDefault extends ModuleApplicationImpl {

    @Override
    public void initList() {
        super.initList();
    }


    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // getHost() is the key for every register and unregister call, so the pairs stay matched.
        DGRouterCenter.getInstance().register(getHost());
        DGServiceCenter.getInstance().register(getHost());
        DGInterceptorCenter.getInstance().register(getHost());
        DGRouterDegradeCenter.getInstance().register(getHost());
        DGFragmentCenter.getInstance().register(getHost());
    }

    @Override
    public String getHost() {
        return "common";
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGRouterCenter.getInstance().unregister(getHost());
        DGServiceCenter.getInstance().unregister(getHost());
        DGInterceptorCenter.getInstance().unregister(getHost());
        DGRouterDegradeCenter.getInstance().unregister(getHost());
        DGFragmentCenter.getInstance().unregister(getHost());
        // ClassCache.clear() is a static call, so it empties the class-wide cache, not one scoped
        // to "common".
        ClassCache.clear();
    }
}
