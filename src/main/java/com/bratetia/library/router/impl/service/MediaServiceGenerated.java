package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.base.service.IDGMediaService;
import com.bratetia.module.media.service.MediaServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class MediaServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        // MediaServiceImpl is bound to IDGMediaService under the empty-string name. onDestroy
        // unregisters the same pair after the parent's onDestroy runs.
        DGServiceManager.register(IDGMediaService.class, "", new SingletonCallable<MediaServiceImpl>() {
            @Override
            public MediaServiceImpl getRaw() {
                return new MediaServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(IDGMediaService.class, "");
    }

    @Override
    public String getHost() {
        return "media";
    }
}
