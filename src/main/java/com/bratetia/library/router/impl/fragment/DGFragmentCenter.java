/*
 * Singleton center for the fragment tables of registered hosts. When ModuleCenter registers a
 * host's module, the module's onCreate runs with the framework's Application; when it unregisters
 * one, the module's onDestroy runs.
 */
package com.bratetia.library.router.impl.fragment;

import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.ModuleCenter;

/**
 * The fragment tables of the registered hosts (XxxFragmentGenerated).
 */
public class DGFragmentCenter extends ModuleCenter<ModuleFragmentImpl> {

    private static final DGFragmentCenter INSTANCE = new DGFragmentCenter();

    private DGFragmentCenter() {
        // The pattern is handed to ModuleCenter, and its %s slot lines up with the
        // XxxFragmentGenerated naming in the class comment.
        super("com.bratetia.library.router.impl.fragment.%sFragmentGenerated");
    }

    public static DGFragmentCenter getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onRegister(ModuleFragmentImpl module) {
        // The Application comes from FrameworkFacade's environment, so that environment must be
        // set before any host registers here.
        module.onCreate(FrameworkFacade.INSTANCE.getEnvironment().getApp());
    }

    @Override
    protected void onUnregister(ModuleFragmentImpl module) {
        module.onDestroy();
    }
}
