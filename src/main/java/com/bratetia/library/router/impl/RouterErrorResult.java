/*
 * Carries the Throwable that ended a forward to Callback.onError and onEvent.
 */
package com.bratetia.library.router.impl;

public class RouterErrorResult {

    private final Throwable error;

    public RouterErrorResult(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
