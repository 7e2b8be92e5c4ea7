/*
 * No-op implementation of every Callback method. A caller can subclass it and override only the
 * events it needs, and every other event is silently ignored.
 */
package com.bratetia.library.router.support;

import com.bratetia.library.router.impl.Callback;
import com.bratetia.library.router.impl.RouterErrorResult;
import com.bratetia.library.router.impl.RouterRequest;
import com.bratetia.library.router.impl.RouterResult;

/**
 * A Callback doing nothing; override what you need.
 */
public class CallbackAdapter implements Callback {

    @Override
    public void onSuccess(RouterResult result) {
    }

    @Override
    public void onError(RouterErrorResult errorResult) {
    }

    @Override
    public void onCancel(RouterRequest request) {
    }

    @Override
    public void onEvent(RouterResult result, RouterErrorResult errorResult) {
    }
}
