/*
 * Route table for host "routertest" with a single route, "routertest/activity_target", to the
 * empty TargetActivity with no page interceptors. RouterTest reaches this route after an
 * interceptor rewrites the request, and uses a missing path to get the routing error.
 */
package com.bratetia.library.router.impl;

import android.app.Activity;

import com.bratetia.library.router.bean.RouterBean;

import java.util.ArrayList;

/**
 * A route table of the test host "routertest", as the generator writes them.
 */
public final class RoutertestRouterGenerated extends ModuleRouterImpl {

    public static class TargetActivity extends Activity {
    }

    @Override
    public void initMap() {
        super.initMap();
        RouterBean target = new RouterBean();
        target.setDesc("");
        target.setTargetClass(TargetActivity.class);
        target.setPageInterceptors(new ArrayList<>(0));
        // Keys take the form "host/path", so a path not added here, such as activity_none, has no
        // entry.
        routerBeanMap.put("routertest/activity_target", target);
    }

    @Override
    public String getHost() {
        return "routertest";
    }
}
