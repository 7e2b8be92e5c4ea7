package com.bratetia.library.router.impl.interceptor;

import com.bratetia.library.router.impl.RouterInterceptor;
import com.bratetia.library.router.support.RouterInterceptorCache;

import java.util.ArrayList;
import java.util.List;

/**
 * An interceptor table of the test host "routertest": two global interceptors that note their
 * run in SEEN; the higher one hands on a request to the test route.
 */
public final class RoutertestInterceptorGenerated extends ModuleInterceptorImpl {

    public static final List<String> SEEN = new ArrayList<>();

    public static class Low implements RouterInterceptor {
        @Override
        public void intercept(Chain chain) {
            SEEN.add("low:" + chain.request().getUri().getHost());
            chain.proceed(chain.request());
        }
    }

    public static class High implements RouterInterceptor {
        @Override
        public void intercept(Chain chain) {
            SEEN.add("high");
            chain.proceed(chain.request().toBuilder().host("routertest").path("activity_target").build());
        }
    }

    @Override
    public String getHost() {
        return "routertest";
    }

    @Override
    public List<InterceptorBean> globalInterceptorList() {
        List<InterceptorBean> result = new ArrayList<>();
        result.add(new InterceptorBean(RouterInterceptorCache.getInterceptorByClass(Low.class), 1));
        result.add(new InterceptorBean(RouterInterceptorCache.getInterceptorByClass(High.class), 5));
        return result;
    }
}
