/*
 * Generic single-method callback that receives a result of type T.
 */
package com.bratetia.bridge.core.interfaces;

public interface IBridgeListener<T> {
    void onResult(T result);
}
