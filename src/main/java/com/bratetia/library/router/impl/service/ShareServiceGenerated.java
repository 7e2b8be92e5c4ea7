/*
 * Binds ShareServiceImpl to IDGShareService under the empty-string name for the "share" host. It
 * registers the binding in onCreate after the parent's setup and unregisters the same pair in
 * onDestroy. Unlike the config and media bindings, it makes no registerAutoInit call.
 */
package com.bratetia.library.router.impl.service;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.support.SingletonCallable;
import com.bratetia.module.base.service.IDGShareService;
import com.bratetia.module.share.ShareServiceImpl;

@Keep
@ComponentGeneratedAnno
public final class ShareServiceGenerated extends ModuleServiceImpl {
    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
        DGServiceManager.register(IDGShareService.class, "", new SingletonCallable<ShareServiceImpl>() {
            @Override
            public ShareServiceImpl getRaw() {
                return new ShareServiceImpl();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The class and empty name must match the register call for the binding to be removed.
        DGServiceManager.unregister(IDGShareService.class, "");
    }

    @Override
    public String getHost() {
        return "share";
    }
}
