package com.bratetia.library.router.application;

import android.app.Application;

/**
 * Implemented by a provider that wants to hear when the modules have been loaded (all routes and
 * services of every host are registered by then).
 */
public interface IModuleNotifyChanged {

    void onModuleChanged(Application app);
}
