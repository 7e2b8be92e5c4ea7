package com.bratetia.library.router.impl.interceptor;

import com.bratetia.library.router.impl.RouterInterceptor;

/**
 * A global interceptor and its priority (higher runs earlier).
 */
public class InterceptorBean {

    final RouterInterceptor interceptor;
    final int priority;

    public InterceptorBean(RouterInterceptor interceptor, int priority) {
        this.interceptor = interceptor;
        this.priority = priority;
    }
}
