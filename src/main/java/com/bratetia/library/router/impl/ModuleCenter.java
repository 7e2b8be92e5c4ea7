package com.bratetia.library.router.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads each host's generated class of one kind by its name, e.g. "common-core" →
 * Common_coreServiceGenerated, and keeps it while the host is registered. A host without such a
 * class is skipped.
 */
public abstract class ModuleCenter<T> {

    private final String classNameFormat;
    private final Map<String, T> moduleMap = new LinkedHashMap<>();

    /**
     * @param classNameFormat full class name with %s for the host's name part
     */
    protected ModuleCenter(String classNameFormat) {
        this.classNameFormat = classNameFormat;
    }

    public synchronized void register(String host) {
        if (moduleMap.containsKey(host)) {
            return;
        }
        T module = newGenerated(String.format(classNameFormat, hostClassPrefix(host)));
        if (module != null) {
            moduleMap.put(host, module);
            onRegister(module);
        }
    }

    public synchronized void unregister(String host) {
        T module = moduleMap.remove(host);
        if (module != null) {
            onUnregister(module);
        }
    }

    protected synchronized List<T> modules() {
        return new ArrayList<>(moduleMap.values());
    }

    protected abstract void onRegister(T module);

    protected abstract void onUnregister(T module);

    /**
     * "common-core" → "Common_core"
     */
    public static String hostClassPrefix(String host) {
        String name = host.replace('-', '_');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * A new instance of the named class, or null when no such class is built.
     */
    @SuppressWarnings("unchecked")
    public static <T> T newGenerated(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (T) clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("无法创建 " + className, e);
        }
    }
}
