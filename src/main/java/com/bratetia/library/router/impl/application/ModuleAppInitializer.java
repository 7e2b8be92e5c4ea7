package com.bratetia.library.router.impl.application;

import android.app.Application;
import android.content.Context;

import com.bratetia.library.base.AppInitializer;
import com.bratetia.library.router.application.IApplicationLifecycle;
import com.bratetia.library.router.application.IModuleNotifyChanged;
import com.bratetia.library.router.impl.ModuleCenter;
import com.bratetia.library.router.impl.service.DGServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模块加载: FrameworkFacade.init runs this once. For each host it creates the generated module
 * class (XxxModuleAppGenerated, else XxxModuleAppGeneratedDefault) and calls onCreate on them by
 * priority, highest first, which registers each host's routes, services, interceptors and
 * fragments and starts its providers. Then the autoInit services are initialised and the
 * providers are told that the modules changed.
 */
public class ModuleAppInitializer implements AppInitializer {

    private static final String CLASS_NAME_FORMAT = "com.bratetia.library.router.impl.application.%sModuleAppGenerated";

    private static final String[] HOSTS = {
            "common", "common-core", "launcher", "config", "crash", "xlog", "biometric", "base",
            "bridge", "media", "shortcut", "push", "message", "auth", "location"
    };

    @Override
    public void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        List<ModuleApplicationImpl> modules = new ArrayList<>();
        for (String host : HOSTS) {
            String className = String.format(CLASS_NAME_FORMAT, ModuleCenter.hostClassPrefix(host));
            ModuleApplicationImpl module = ModuleCenter.newGenerated(className);
            if (module == null) {
                module = ModuleCenter.newGenerated(className + "Default");
            }
            if (module != null) {
                modules.add(module);
            }
        }
        Collections.sort(modules, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (ModuleApplicationImpl module : modules) {
            module.onCreate(app);
        }
        DGServiceManager.autoInitService(app);
        for (ModuleApplicationImpl module : modules) {
            for (IApplicationLifecycle lifecycle : module.moduleAppList) {
                if (lifecycle instanceof IModuleNotifyChanged) {
                    ((IModuleNotifyChanged) lifecycle).onModuleChanged(app);
                }
            }
        }
    }
}
