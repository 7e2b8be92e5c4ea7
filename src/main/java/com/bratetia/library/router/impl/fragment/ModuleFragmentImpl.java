package com.bratetia.library.router.impl.fragment;

import android.app.Application;

import java.util.HashSet;

/**
 * Base of a host's generated fragment table: onCreate registers its fragment factories in
 * DGFragmentManager, onDestroy removes them.
 */
public abstract class ModuleFragmentImpl {

    public void onCreate(Application application) {
    }

    public void onDestroy() {
    }

    public abstract String getHost();

    public abstract HashSet<String> getFragmentNameSet();
}
