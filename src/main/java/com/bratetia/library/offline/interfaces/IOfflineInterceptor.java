package com.bratetia.library.offline.interfaces;

/**
 * Decides, as a boolean, whether a given target of type T is intercepted.
 */
public interface IOfflineInterceptor<T> {
    boolean isIntercept(T target);
}
