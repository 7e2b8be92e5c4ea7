/*
 * Stand-in for com.tencent.soter.wrapper.wrap_core.SoterProcessCallback (Tencent SOTER, not served): the result callback.
 */
package com.tencent.soter.wrapper.wrap_core;

public interface SoterProcessCallback<T> {
    void onResult(T result);
}
