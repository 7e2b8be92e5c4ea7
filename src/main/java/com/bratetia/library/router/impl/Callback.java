package com.bratetia.library.router.impl;

/**
 * The outcome of a forward: onSuccess or onError, each followed by onEvent; onCancel alone when
 * the calling Activity is finishing before the target is started.
 */
public interface Callback {

    void onSuccess(RouterResult result);

    void onError(RouterErrorResult errorResult);

    void onCancel(RouterRequest request);

    void onEvent(RouterResult result, RouterErrorResult errorResult);
}
