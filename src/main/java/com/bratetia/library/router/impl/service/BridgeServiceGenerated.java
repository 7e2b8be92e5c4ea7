/*
 * Binds two bridge implementations to base service interfaces. onCreate registers
 * IDGNetworkService and IDGSystemService with DGServiceManager, each under the empty-string name
 * and backed by a SingletonCallable. onDestroy unregisters the same class and name pairs. Both
 * lifecycle methods call the parent first.
 */
package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.base.service.IDGNetworkService;
import com.bratetia.module.base.service.IDGSystemService;
import com.bratetia.module.bridge.service.impl.BridgeNetworkServiceImpl;
import com.bratetia.module.bridge.service.impl.BridgeSystemServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class BridgeServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // The empty-string name is also the key onDestroy passes to unregister, so the two must
        // stay equal for the binding to be removed.
        DGServiceManager.register(IDGNetworkService.class, "", new SingletonCallable<BridgeNetworkServiceImpl>() {
            @Override
            public BridgeNetworkServiceImpl getRaw() {
                return new BridgeNetworkServiceImpl();
            }
        });
        // Follows the same pattern as the network service, with getRaw returning a new
        // BridgeSystemServiceImpl.
        DGServiceManager.register(IDGSystemService.class, "", new SingletonCallable<BridgeSystemServiceImpl>() {
            @Override
            public BridgeSystemServiceImpl getRaw() {
                return new BridgeSystemServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGNetworkService.class, "");
        DGServiceManager.unregister(IDGSystemService.class, "");
    }

    @Override
    public String getHost() {
        return "bridge";
    }
}
