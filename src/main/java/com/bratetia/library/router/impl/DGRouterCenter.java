/*
 * Looks up a route by its "host/path" key across the route tables of the registered hosts, each
 * table filled once when its host registers.
 */
package com.bratetia.library.router.impl;

import com.bratetia.library.router.bean.RouterBean;

/**
 * The route tables of the registered hosts (XxxRouterGenerated).
 */
public class DGRouterCenter extends ModuleCenter<ModuleRouterImpl> {

    private static final DGRouterCenter INSTANCE = new DGRouterCenter();

    private DGRouterCenter() {
        super("com.bratetia.library.router.impl.%sRouterGenerated");
    }

    public static DGRouterCenter getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onRegister(ModuleRouterImpl module) {
        module.initMap();
    }

    @Override
    protected void onUnregister(ModuleRouterImpl module) {
    }

    /**
     * @param key "host/path"
     */
    public RouterBean getRouterBean(String key) {
        // Hosts are searched in registration order, so when two tables hold the same key the
        // earlier-registered host wins; no match gives null.
        for (ModuleRouterImpl module : modules()) {
            RouterBean bean = module.routerBeanMap.get(key);
            if (bean != null) {
                return bean;
            }
        }
        return null;
    }
}
