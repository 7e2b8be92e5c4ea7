package com.bratetia.library.router.impl.service;

import android.app.Application;

/**
 * Base of a host's generated service table: onCreate registers its services in DGServiceManager,
 * onDestroy removes them.
 */
public abstract class ModuleServiceImpl {

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();
}
