/*
 * Supplies the global interceptors for the "common" host. RouterScanInterceptor and
 * RouterSchemeInterceptor instances are looked up by class in RouterInterceptorCache, and each is
 * wrapped in an InterceptorBean with its own number. initInterceptorMap only defers to the parent.
 */
package com.bratetia.library.router.impl.interceptor;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.RouterInterceptorCache;
import com.bratetia.module.common.impl.router.RouterScanInterceptor;
import com.bratetia.module.common.impl.router.RouterSchemeInterceptor;

import java.util.ArrayList;
import java.util.List;

@Keep
@ComponentGeneratedAnno
public final class CommonInterceptorGenerated extends ModuleInterceptorImpl {
    @Override
    public void initInterceptorMap() {
        super.initInterceptorMap();
    }

    @Override
    public String getHost() {
        return "common";
    }

    @Override
    public List<InterceptorBean> globalInterceptorList() {
        // The list is rebuilt on every call. It holds the scan entry, paired with 999, before the
        // scheme entry, paired with 1000.
        List<InterceptorBean> result = new ArrayList<>();
        result.add(new InterceptorBean(RouterInterceptorCache.getInterceptorByClass(RouterScanInterceptor.class), 999));
        result.add(new InterceptorBean(RouterInterceptorCache.getInterceptorByClass(RouterSchemeInterceptor.class), 1000));
        return result;
    }
}
