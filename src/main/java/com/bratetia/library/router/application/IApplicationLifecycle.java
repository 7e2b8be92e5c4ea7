package com.bratetia.library.router.application;

import android.app.Application;

/**
 * A module's provider, created and called by its host's generated module-app class.
 */
public interface IApplicationLifecycle {

    void onCreate(Application app);

    void onDestroy();
}
