/*
 * Creates one instance per class on the first get and returns that same object on every later get,
 * until clear() empties the static map.
 */
package com.bratetia.library.router.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances the router creates by class (interceptors), one per class, until clear().
 */
public class ClassCache {

    private static final Map<Class<?>, Object> sCache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = sCache.get(clazz);
        if (instance == null) {
            try {
                // Needs an accessible no-argument constructor; any failure is rethrown unchecked
                // and nothing is cached for that class.
                instance = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("无法创建 " + clazz.getName(), e);
            }
            sCache.put(clazz, instance);
        }
        return (T) instance;
    }

    public static synchronized void clear() {
        sCache.clear();
    }
}
