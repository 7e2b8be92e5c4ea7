/*
 * Builds, for each bridge source, a table from JS function names to the handlers that serve them.
 * The private constructor loads every IJSFunctionRegister through ServiceLoader and optionally
 * sorts them with the configured comparator. It then filters them by the source's allowed
 * providers and checks each function's naming and override rules before storing it. forSource
 * caches one registry per source in a weak map, and lookups return name sets or the
 * priority-sorted handler list for a single name.
 */
package com.bratetia.bridge.core.code;

import android.text.TextUtils;

import com.bratetia.bridge.api.ExecutePriority;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionOverride;
import com.bratetia.bridge.api.IJSFunctionRegister;
import com.bratetia.bridge.core.BridgeConfig;
import com.bratetia.bridge.core.utils.BLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.WeakHashMap;

public final class JSFunctionRegistry {

    private static final String TAG = "p";
    /**
     * The weak keys let a source be collected together with its registry; the map is static and
     * shared by all sources.
     */
    private static final WeakHashMap<IBridgeSource, JSFunctionRegistry> registriesBySource = new WeakHashMap<>();
    /**
     * For each name, handlers are sorted so that the highest ExecutePriority comes first.
     */
    private final Map<String, List<JSFunctionParser>> functionsByName = new HashMap<>();
    private final Map<String, Set<String>> functionNamesByProvider = new HashMap<>();

    private JSFunctionRegistry(IBridgeSource source) {
        BridgeConfig config = BridgeConfigManager.getInstance().getConfig(source);

        List<String> ignoreCheckProviders = config.getIgnoreCheckProviderList();
        List<String> supportProviders = config.getSupportProviderList();
        List<String> noOverrideFunctions = config.getDisableOverrideFunctionList();
        ServiceLoader<IJSFunctionRegister> iterator = ServiceLoader.load(IJSFunctionRegister.class);
        List<IJSFunctionRegister> registers = new ArrayList<>();
        for (IJSFunctionRegister register : iterator) {
            registers.add(register);
        }

        // The sort decides which register supplies a name first; later registers of that name go
        // through the override checks below.
        Comparator<IJSFunctionRegister> comparator = config.functionRegisterComparator;
        if (comparator != null) {
            Collections.sort(registers, comparator);
        }

        String host = source.sourceHost();
        for (IJSFunctionRegister register : registers) {
            List<? extends IJSFunction<?>> functions = register.functionList();

            // A support list of exactly ["bratetia"] is treated like an empty list: every
            // provider is accepted.
            boolean onlySupportDefaultProvider = (supportProviders.size() == 1 && supportProviders.contains("bratetia"));
            // Otherwise only registers whose provider is in the list are kept. Example: the list
            // ["a","b"] keeps provider "a" and skips "c" with a debug log.
            if (!(onlySupportDefaultProvider || supportProviders.isEmpty() || supportProviders.contains(register.provider()))) {
                BLog.d(TAG, "host[%s] not support provider[%s]", host, register.provider());
                continue;
            }

            for (IJSFunction<?> function : functions) {
                String name = function.funcName();
                boolean containsName = functionsByName.containsKey(name);
                // A repeated name is rejected only if it is listed as non-overridable. A repeat
                // that does not implement IJSFunctionOverride is still registered.
                if (containsName) {
                    if (noOverrideFunctions.contains(name)) {
                        throw new IllegalArgumentException(String.format("function [%s] can not be overwritten", name));
                    }

                    if (function instanceof IJSFunctionOverride) {
                        Class<?> cur = function.getClass();
                        ExecutePriority priority = cur.getAnnotation(ExecutePriority.class);
                        // 重写的方法如果设置了优先级就不能小于 0
                        if (priority != null && priority.priority() < 0) {
                            throw new IndexOutOfBoundsException(String.format("%s function priority must in [0, 100]", function));
                        }
                    } else {
                        String.format("%s 方法[%s]已存在, 如果重写，该方法的实现类需要实现接口 IJSFunctionOverride， 同时通过注解 ExecutePriority 控制优先级", function.getClass().getName(), name);
                    }
                }

                boolean skipCheck = ignoreCheckProviders.contains(register.provider());
                // The first function of a name must start with its provider's name unless that
                // provider is exempt. For example, provider "foo" may add "fooShare" but not
                // "share"; overriders of an existing name skip this check.
                if (!containsName && !skipCheck && !name.startsWith(register.provider())) {
                    throw new IllegalArgumentException(String.format("function name %s must starts with %s", name, register.provider()));
                }
                register(host, register, function);
                recordProvider(register.provider(), name);
            }
        }
    }

    @NonNull
    public static JSFunctionRegistry forSource(IBridgeSource source) {
        JSFunctionRegistry registry = registriesBySource.get(source);
        if (registry == null) {
            registry = new JSFunctionRegistry(source);
            registriesBySource.put(source, registry);
        }
        return registry;
    }

    @Nullable
    public static JSFunctionRegistry findBySourceHost(String targetHost) {
        for (IBridgeSource source : registriesBySource.keySet()) {
            if (source == null) {
                continue;
            }
            String sourceHost = source.sourceHost();
            if (TextUtils.equals(targetHost, sourceHost)) {
                return registriesBySource.get(source);
            }
        }

        return null;
    }

    @Nullable
    public static JSFunctionRegistry getIfPresent(IBridgeSource source) {
        return registriesBySource.get(source);
    }

    private void register(String host, IJSFunctionRegister register, IJSFunction<?> function) {
        List<JSFunctionParser> parsers = functionsByName.get(function.funcName());
        if (parsers == null) {
            parsers = new ArrayList<>();
            functionsByName.put(function.funcName(), parsers);
        }

        parsers.add(new JSFunctionParser(host, register.provider(), function, register.converterFactory()));
        if (parsers.size() == 1) {
            return;
        }

        // Collections.sort is stable, so handlers with equal priority keep their registration
        // order.
        Collections.sort(parsers, JSFunctionRegistry::compareByPriority);

        BLog.d(TAG, "function [%s] parserList :%s", function.funcName(), parsers);
    }

    /**
     * Sorts in descending priority; a handler without the annotation, or one that is not an
     * IJSFunctionOverride, counts as -1. Example: left 10 and right plain gives -1 - 10 = -11, so
     * the left handler sorts first.
     */
    private static int compareByPriority(JSFunctionParser l, JSFunctionParser r) {
        ExecutePriority leftPriority = l.getFunction().getClass().getAnnotation(ExecutePriority.class);
        ExecutePriority rightPriority = r.getFunction().getClass().getAnnotation(ExecutePriority.class);

        int leftValue = -1;
        int rightValue = -1;

        if (leftPriority != null && l.getFunction() instanceof IJSFunctionOverride) {
            leftValue = leftPriority.priority();
        }

        if (rightPriority != null && r.getFunction() instanceof IJSFunctionOverride) {
            rightValue = rightPriority.priority();
        }

        return rightValue - leftValue;
    }

    private void recordProvider(String provider, String functionName) {
        Set<String> functionNames = functionNamesByProvider.get(provider);
        if (functionNames == null) {
            functionNames = new HashSet<>();
            functionNamesByProvider.put(provider, functionNames);
        }
        functionNames.add(functionName);
    }

    @NonNull
    public Set<String> allFunctionNames() {
        return functionNamesFor(null);
    }

    @NonNull
    public Set<String> functionNamesFor(String provider) {
        // A null or empty provider returns the HashMap's live key set rather than a copy, and an
        // unknown provider gets a new empty set.
        if (TextUtils.isEmpty(provider)) {
            return functionsByName.keySet();
        }
        Set<String> functionNames = functionNamesByProvider.get(provider);
        return functionNames == null ? new HashSet<>() : functionNames;
    }

    @Nullable
    public List<JSFunctionParser> getFunctionEntries(String functionName) {
        return functionsByName.get(functionName);
    }

    public boolean hasFunction(String functionName) {
        return allFunctionNames().contains(functionName);
    }
}
