/*
 * Resolves an interceptor instance for its class through ClassCache. ShortcutModuleAppGenerated
 * clears that cache when it is destroyed.
 */
package com.bratetia.library.router.support;

import com.bratetia.library.router.cache.ClassCache;
import com.bratetia.library.router.impl.RouterInterceptor;

public class RouterInterceptorCache {

    public static RouterInterceptor getInterceptorByClass(Class<? extends RouterInterceptor> clazz) {
        return ClassCache.get(clazz);
    }
}
