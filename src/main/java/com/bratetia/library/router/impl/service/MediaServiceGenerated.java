package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.media.service.DGMediaService;

@Keep
@ComponentGeneratedAnno
public final class MediaServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // The service is bound under the empty-string name and initialised once the modules are
        // loaded. onDestroy unregisters the same pair after the parent's onDestroy runs.
        // DGMediaFileService (IDGMediaFileService) joins this table once library/share, which its
        // shareFile needs, is built.
        DGServiceManager.registerAutoInit(IDGMediaService.class);
        DGServiceManager.register(IDGMediaService.class, "", new SingletonCallable<DGMediaService>() {
            @Override
            public DGMediaService getRaw() {
                return new DGMediaService();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregisterAutoInit(IDGMediaService.class);
        DGServiceManager.unregister(IDGMediaService.class, "");
    }

    @Override
    public String getHost() {
        return "media";
    }
}
