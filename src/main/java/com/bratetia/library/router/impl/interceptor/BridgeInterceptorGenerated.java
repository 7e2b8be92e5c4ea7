/*
 * Supplies the router interceptors for the "bridge" host. globalInterceptorList wraps the
 * RouterHomePageInterceptor instance, fetched by class from RouterInterceptorCache, in an
 * InterceptorBean. initInterceptorMap adds nothing beyond what the parent does.
 */
package com.bratetia.library.router.impl.interceptor;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.RouterInterceptorCache;
import com.bratetia.module.bridge.interceptor.RouterHomePageInterceptor;

import java.util.ArrayList;
import java.util.List;

@Keep
@ComponentGeneratedAnno
public final class BridgeInterceptorGenerated extends ModuleInterceptorImpl {
    @Override
    public void initInterceptorMap() {
        super.initInterceptorMap();
    }

    @Override
    public String getHost() {
        return "bridge";
    }

    @Override
    public List<InterceptorBean> globalInterceptorList() {
        // Each call returns a new one-element list, and the value 998 is handed to InterceptorBean
        // unchanged.
        List<InterceptorBean> result = new ArrayList<>();
        result.add(new InterceptorBean(RouterInterceptorCache.getInterceptorByClass(RouterHomePageInterceptor.class), 998));
        return result;
    }
}
