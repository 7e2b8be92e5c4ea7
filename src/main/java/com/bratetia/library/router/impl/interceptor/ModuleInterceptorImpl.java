package com.bratetia.library.router.impl.interceptor;

import java.util.List;

/**
 * Base of a host's generated interceptor table.
 */
public abstract class ModuleInterceptorImpl {

    public void initInterceptorMap() {
    }

    public abstract String getHost();

    public abstract List<InterceptorBean> globalInterceptorList();
}
