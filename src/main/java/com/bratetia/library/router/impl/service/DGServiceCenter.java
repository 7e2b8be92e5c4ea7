/*
 * Singleton center for the service tables of registered hosts. It runs a module's onCreate with
 * the framework's Application when the module registers, and its onDestroy when it unregisters.
 */
package com.bratetia.library.router.impl.service;

import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.ModuleCenter;

/**
 * The service tables of the registered hosts (XxxServiceGenerated).
 */
public class DGServiceCenter extends ModuleCenter<ModuleServiceImpl> {

    private static final DGServiceCenter INSTANCE = new DGServiceCenter();

    private DGServiceCenter() {
        // ModuleCenter receives this pattern, and its %s slot lines up with the
        // XxxServiceGenerated naming in the class comment.
        super("com.bratetia.library.router.impl.service.%sServiceGenerated");
    }

    public static DGServiceCenter getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onRegister(ModuleServiceImpl module) {
        // FrameworkFacade's environment must already hold the Application when a host registers,
        // because onCreate reads it here.
        module.onCreate(FrameworkFacade.INSTANCE.getEnvironment().getApp());
    }

    @Override
    protected void onUnregister(ModuleServiceImpl module) {
        module.onDestroy();
    }
}
