package com.bratetia.library.router.impl;

public class RouterResult {

    private final RouterRequest originalRequest;
    private final RouterRequest finalRequest;

    /**
     * @param originalRequest the request as forwarded
     * @param finalRequest    the request as the interceptors handed it on
     */
    public RouterResult(RouterRequest originalRequest, RouterRequest finalRequest) {
        this.originalRequest = originalRequest;
        this.finalRequest = finalRequest;
    }
}
