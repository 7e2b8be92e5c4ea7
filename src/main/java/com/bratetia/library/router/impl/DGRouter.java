package com.bratetia.library.router.impl;

import android.content.Context;

import com.bratetia.library.base.FrameworkFacade;

/**
 * 路由入口: DGRouter.with(context).host("bridge").path("activity_bridge_main").forward()
 */
public class DGRouter {

    /**
     * Starts from the Application, so the target opens in a new task.
     */
    public static DGNavigator with() {
        return with(null);
    }

    public static DGNavigator with(Context context) {
        return new DGNavigator(context == null ? FrameworkFacade.INSTANCE.getEnvironment().getApp() : context);
    }
}
