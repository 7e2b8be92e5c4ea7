package com.bratetia.library.router.impl;

import com.bratetia.library.router.bean.RouterBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a host's generated route table: initMap fills routerBeanMap, keyed "host/path".
 */
public abstract class ModuleRouterImpl {

    protected final Map<String, RouterBean> routerBeanMap = new HashMap<>();

    public void initMap() {
    }

    public abstract String getHost();
}
