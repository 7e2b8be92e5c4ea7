/*
 * Binds DGConfigServiceImpl to IDGConfigService under the empty-string name for the "config" host,
 * and also marks that interface for auto-init. onCreate registers the auto-init entry before the
 * factory. onDestroy removes them in the same order, after the parent's onDestroy.
 */
package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.common.impl.service.DGConfigServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class ConfigServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // The factory is built before either registration call, but only register receives it.
        // registerAutoInit gets just the interface class.
        SingletonCallable callable = new SingletonCallable<DGConfigServiceImpl>() {
            @Override
            public DGConfigServiceImpl getRaw() {
                return new DGConfigServiceImpl();
            }
        };
        DGServiceManager.registerAutoInit(IDGConfigService.class);
        DGServiceManager.register(IDGConfigService.class, "", callable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregisterAutoInit(IDGConfigService.class);
        DGServiceManager.unregister(IDGConfigService.class, "");
    }

    @Override
    public String getHost() {
        return "config";
    }
}
