package com.bratetia.library.router.support;

import java.util.concurrent.Callable;

/**
 * Creates its value with getRaw on the first call and returns the same value afterwards.
 */
public abstract class SingletonCallable<T> implements Callable<T> {

    private volatile T instance;

    public abstract T getRaw();

    @Override
    public final T call() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = getRaw();
                }
            }
        }
        return instance;
    }
}
