/*
 * Process-wide map from fragment name to the factory that builds a Fragment from a Bundle.
 */
package com.bratetia.library.router.impl.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bratetia.library.router.support.Function1;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment factories by name, registered by the generated fragment tables.
 */
public class DGFragmentManager {

    private static final Map<String, Function1<Bundle, ? extends Fragment>> sFragmentMap = new HashMap<>();

    /**
     * Registering a name again replaces the earlier factory, and unregistering an unknown name
     * does nothing. Both methods lock the class because the map is a plain HashMap.
     */
    public static synchronized void register(String name, Function1<Bundle, ? extends Fragment> function) {
        sFragmentMap.put(name, function);
    }

    public static synchronized void unregister(String name) {
        sFragmentMap.remove(name);
    }
}
