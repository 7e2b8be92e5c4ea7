/*
 * Singleton center for the interceptor tables of registered hosts. Registering a module builds its
 * interceptor map, and unregistering does nothing more. getGlobalInterceptors merges every
 * registered module's global list into one list in priority order.
 */
package com.bratetia.library.router.impl.interceptor;

import com.bratetia.library.router.impl.ModuleCenter;
import com.bratetia.library.router.impl.RouterInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The interceptor tables of the registered hosts (XxxInterceptorGenerated).
 */
public class DGInterceptorCenter extends ModuleCenter<ModuleInterceptorImpl> {

    private static final DGInterceptorCenter INSTANCE = new DGInterceptorCenter();

    private DGInterceptorCenter() {
        super("com.bratetia.library.router.impl.interceptor.%sInterceptorGenerated");
    }

    public static DGInterceptorCenter getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onRegister(ModuleInterceptorImpl module) {
        // initInterceptorMap runs once per registration, before any getGlobalInterceptors call can
        // see this module.
        module.initInterceptorMap();
    }

    @Override
    protected void onUnregister(ModuleInterceptorImpl module) {
    }

    /**
     * The global interceptors of every registered host, highest priority first.
     */
    public List<RouterInterceptor> getGlobalInterceptors() {
        // The list is rebuilt on every call, so it reflects whichever modules are registered at
        // that moment.
        List<InterceptorBean> beans = new ArrayList<>();
        for (ModuleInterceptorImpl module : modules()) {
            beans.addAll(module.globalInterceptorList());
        }
        // Sorting is descending because b is compared to a, and Integer.compare cannot overflow
        // the way subtraction can. Collections.sort is stable, so equal priorities keep module
        // order. For example, priorities 5, 10, 5 give 10, 5, 5, and the two 5s stay in their
        // original order.
        Collections.sort(beans, (a, b) -> Integer.compare(b.priority, a.priority));
        List<RouterInterceptor> result = new ArrayList<>();
        for (InterceptorBean bean : beans) {
            result.add(bean.interceptor);
        }
        return result;
    }
}
