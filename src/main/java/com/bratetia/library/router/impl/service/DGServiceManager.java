/*
 * Static registry of services keyed first by interface and then by name, with each value a
 * Callable that produces the instance. Generated tables register and unregister bindings, get and
 * requiredGet resolve the default name, and autoInitService builds the marked services once
 * loading is done. The maps are shared across threads and guarded by the class lock.
 */
package com.bratetia.library.router.impl.service;

import android.content.Context;

import com.bratetia.library.router.support.AutoInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 服务管理: services by interface and name; the generated service tables register them.
 */
public class DGServiceManager {

    private static final String DEFAULT_NAME = "";
    /**
     * The outer key is the interface and the inner key is the name. An inner map stays in place
     * even after its last name is removed.
     */
    private static final Map<Class<?>, Map<String, Callable<?>>> sServiceMap = new HashMap<>();
    /**
     * LinkedHashSet ignores duplicate marks and keeps the order of first registration, which sets
     * the order autoInitService uses.
     */
    private static final Set<Class<?>> sAutoInitSet = new LinkedHashSet<>();

    public static synchronized <T> void register(Class<T> tClass, String name, Callable<? extends T> callable) {
        Map<String, Callable<?>> named = sServiceMap.get(tClass);
        if (named == null) {
            named = new HashMap<>();
            sServiceMap.put(tClass, named);
        }
        // Binding a name that is already present replaces the earlier Callable.
        named.put(name, callable);
    }

    /**
     * Unregistering an unknown class or name does nothing.
     */
    public static synchronized void unregister(Class<?> tClass, String name) {
        Map<String, Callable<?>> named = sServiceMap.get(tClass);
        if (named != null) {
            named.remove(name);
        }
    }

    public static synchronized void registerAutoInit(Class<?> tClass) {
        sAutoInitSet.add(tClass);
    }

    public static synchronized void unregisterAutoInit(Class<?> tClass) {
        sAutoInitSet.remove(tClass);
    }

    /**
     * The service registered for tClass, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> tClass) {
        Callable<?> callable;
        synchronized (DGServiceManager.class) {
            Map<String, Callable<?>> named = sServiceMap.get(tClass);
            // Only DEFAULT_NAME is looked up, so bindings under any other name are never returned
            // by get.
            callable = named == null ? null : named.get(DEFAULT_NAME);
        }
        // The lookup happens under the lock, but call() runs outside it, so building a slow
        // service does not block other registry calls.
        if (callable == null) {
            return null;
        }
        try {
            return (T) callable.call();
        } catch (Exception e) {
            // Any exception from the Callable is wrapped in a RuntimeException that names the
            // interface and keeps the cause.
            throw new RuntimeException("服务创建失败: " + tClass.getName(), e);
        }
    }

    /**
     * The service registered for tClass; throws when there is none.
     */
    public static <T> T requiredGet(Class<T> tClass) {
        // requiredGet turns get's null into an IllegalStateException, while a failed creation
        // still surfaces as get's RuntimeException.
        T service = get(tClass);
        if (service == null) {
            throw new IllegalStateException("服务未注册: " + tClass.getName());
        }
        return service;
    }

    /**
     * Creates the services registered with autoInit and calls init on those that are
     * AutoInitializers; the module loader calls this once every host is registered.
     */
    public static void autoInitService(Context context) {
        ArrayList<Class<?>> classes;
        synchronized (DGServiceManager.class) {
            // The set is copied under the lock so the loop can run without it. Marks added during
            // init are not visited in this pass.
            classes = new ArrayList<>(sAutoInitSet);
        }
        for (Class<?> tClass : classes) {
            // Creating the service through get happens even when it is not an AutoInitializer. A
            // marked class with no binding yields null and is skipped.
            Object service = get(tClass);
            if (service instanceof AutoInitializer) {
                ((AutoInitializer) service).init(context);
            }
        }
    }
}
