/*
 * Base for module application-lifecycle hooks: onCreate runs in every process, then forwards only
 * the main process to onMainProcessCreate, which subclasses override.
 */
package com.bratetia.module.base;

import android.app.Application;

import com.bratetia.library.permission.DGPermissions;
import com.bratetia.library.router.application.IApplicationLifecycle;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ProcessUtils;

public abstract class BaseModuleProvider implements IApplicationLifecycle {

    @Override
    public void onCreate(@NonNull Application application) {
        // Clears the permission interceptor in every process, before the main-process check
        // returns early in the others.
        DGPermissions.setInterceptor(null);
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        onMainProcessCreate(application);
    }

    @Override
    public void onDestroy() {

    }

    public void onMainProcessCreate(@NonNull Application application) {

    }
}
