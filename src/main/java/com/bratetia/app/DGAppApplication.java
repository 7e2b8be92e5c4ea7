/*
 * Sets up the app at startup: outside sub-processes it configures the framework, installs the
 * module initializer, and initializes storage and the UI kit. Framework init then runs only if the
 * privacy check allows fetching privacy info.
 */
package com.bratetia.app;

import android.app.Application;

import com.bratetia.library.base.FrameworkConfig;
import com.bratetia.library.base.FrameworkFacade;
import com.bratetia.library.router.impl.application.ModuleAppInitializer;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.storage.StorageConfig;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.launcher.view.PrivacyCheckHelper;

import process.ProcessUtils;

public class DGAppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Config and initializer are set only in the main process. The init call below is gated
        // separately, so a sub-process can reach it without them.
        if (!ProcessUtils.isSubProcess()) {
            FrameworkFacade.INSTANCE.config(this, new FrameworkConfig.Builder().build());
            FrameworkFacade.INSTANCE.setAppInitializer(new ModuleAppInitializer());
            DGStorage.INSTANCE.initialize(this, new StorageConfig.Builder(this).build());
            DGUIKit.getInstance().initialize(this);
        }
        // Init runs after config and setAppInitializer in the same pass, so in the main process
        // both are in place before it starts.
        if (PrivacyCheckHelper.canFetchPrivacyInfo()) {
            FrameworkFacade.INSTANCE.init();
        }
    }

}
