/*
 * Binds the media module's two services for the "media" host: DGMediaService to IDGMediaService
 * and DGMediaFileService to IDGMediaFileService. For each interface, onCreate calls
 * registerAutoInit and then register with a SingletonCallable. onDestroy undoes them with
 * unregisterAutoInit and then unregister, in the same per-interface sequence.
 */
package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.api.service.IDGMediaFileService;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.media.service.DGMediaFileService;
import com.bratetia.module.media.service.DGMediaService;

@Keep
@ComponentGeneratedAnno
public final class MediaServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // Both services are bound under the empty-string name and initialised once the modules
        // are loaded. onDestroy unregisters the same pairs after the parent's onDestroy runs.
        DGServiceManager.registerAutoInit(IDGMediaService.class);
        // getRaw builds a new implementation object only when it is invoked, and nothing in this
        // class invokes it.
        DGServiceManager.register(IDGMediaService.class, "", new SingletonCallable<DGMediaService>() {
            @Override
            public DGMediaService getRaw() {
                return new DGMediaService();
            }
        });
        DGServiceManager.registerAutoInit(IDGMediaFileService.class);
        DGServiceManager.register(IDGMediaFileService.class, "", new SingletonCallable<DGMediaFileService>() {
            @Override
            public DGMediaFileService getRaw() {
                return new DGMediaFileService();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These four calls pair one-to-one with onCreate's, with matching classes and names, so
        // adding a service means editing both methods together.
        DGServiceManager.unregisterAutoInit(IDGMediaService.class);
        DGServiceManager.unregister(IDGMediaService.class, "");
        DGServiceManager.unregisterAutoInit(IDGMediaFileService.class);
        DGServiceManager.unregister(IDGMediaFileService.class, "");
    }

    @Override
    public String getHost() {
        return "media";
    }
}
