package com.bratetia.library.router.impl;

/**
 * Sees a route request before its target is started: hand it on with chain.proceed (changed or
 * not) or end it with chain.callback().
 */
public interface RouterInterceptor {

    void intercept(Chain chain) throws Exception;

    interface Chain {

        RouterRequest request();

        Callback callback();

        void proceed(RouterRequest request);
    }

    interface Callback {

        void onSuccess(RouterResult result);

        void onError(Throwable error);
    }
}
