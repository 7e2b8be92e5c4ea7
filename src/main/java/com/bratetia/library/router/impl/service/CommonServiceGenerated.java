/*
 * Generated service table for the "common" host. onCreate binds four service interfaces in
 * DGServiceManager, each to a lazily built singleton, and marks two of them for auto-init.
 * onDestroy removes exactly those bindings and marks in the same order. DGServiceCenter drives
 * both calls when the host registers or unregisters.
 */
package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.api.service.IDGSystemService;
import com.bratetia.module.api.service.IDGUrlLoaderService;
import com.bratetia.module.bridge.IBridgeContainerService;
import com.bratetia.module.common.impl.offline.OfflinePreloader;
import com.bratetia.module.common.impl.service.DGBridgeContainerServiceImpl;
import com.bratetia.module.common.impl.service.DGOfflineServiceImpl;
import com.bratetia.module.common.impl.service.DGSystemServiceImpl;
import com.bratetia.module.common.impl.service.DGUrlLoaderServiceImpl;

/**
 * Keep stops shrinking from removing or renaming the class, so it can still be found under its
 * generated name.
 */
@Keep
@ComponentGeneratedAnno
public final class CommonServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        // The base onCreate runs before any binding is made.
        super.onCreate(application);
        // Each service is bound under its interface and the empty-string name; the offline preloader
        // and the bridge container are also initialised once the modules are loaded.
        DGServiceManager.register(IDGSystemService.class, "", new SingletonCallable<DGSystemServiceImpl>() {
            @Override
            public DGSystemServiceImpl getRaw() {
                // getRaw runs only on the first DGServiceManager.get for this interface, so
                // DGSystemServiceImpl is built lazily and then shared.
                return new DGSystemServiceImpl();
            }
        });
        DGServiceManager.register(IDGUrlLoaderService.class, "", new SingletonCallable<DGUrlLoaderServiceImpl>() {
            @Override
            public DGUrlLoaderServiceImpl getRaw() {
                // As with the system service, the URL loader is built on first lookup and the same
                // instance is returned after that.
                return new DGUrlLoaderServiceImpl();
            }
        });
        // Marking for auto-init and binding happen in either order here, since autoInitService
        // runs only later. A class that is marked but never bound gives null from get and is
        // skipped.
        DGServiceManager.registerAutoInit(OfflinePreloader.class);
        // The binding key is OfflinePreloader.class, so callers look it up by that class, and get
        // casts the DGOfflineServiceImpl instance to it.
        DGServiceManager.register(OfflinePreloader.class, "", new SingletonCallable<DGOfflineServiceImpl>() {
            @Override
            public DGOfflineServiceImpl getRaw() {
                return new DGOfflineServiceImpl();
            }
        });
        // IBridgeContainerService is marked second, so autoInitService visits it after
        // OfflinePreloader, following the set's insertion order.
        DGServiceManager.registerAutoInit(IBridgeContainerService.class);
        // The name must equal DGServiceManager.DEFAULT_NAME, because get only looks up that name.
        DGServiceManager.register(IBridgeContainerService.class, "", new SingletonCallable<DGBridgeContainerServiceImpl>() {
            @Override
            public DGBridgeContainerServiceImpl getRaw() {
                return new DGBridgeContainerServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The base onDestroy runs first, and then each binding made in onCreate is removed.
        super.onDestroy();
        // Removing a binding drops its SingletonCallable, so the instance it cached is no longer
        // reachable through get. The next registration starts a fresh instance.
        DGServiceManager.unregister(IDGSystemService.class, "");
        DGServiceManager.unregister(IDGUrlLoaderService.class, "");
        // The auto-init mark is removed before the binding, mirroring the order used in onCreate.
        DGServiceManager.unregisterAutoInit(OfflinePreloader.class);
        DGServiceManager.unregister(OfflinePreloader.class, "");
        DGServiceManager.unregisterAutoInit(IBridgeContainerService.class);
        DGServiceManager.unregister(IBridgeContainerService.class, "");
    }

    @Override
    public String getHost() {
        // This host key must match the name DGServiceCenter expects for this table.
        return "common";
    }
}
