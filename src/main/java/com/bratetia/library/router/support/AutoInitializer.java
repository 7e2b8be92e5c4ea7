package com.bratetia.library.router.support;

import android.content.Context;

/**
 * A service registered with autoInit is created once the modules are loaded, and init is called
 * on it when it implements this interface.
 */
public interface AutoInitializer {

    void init(Context context);
}
