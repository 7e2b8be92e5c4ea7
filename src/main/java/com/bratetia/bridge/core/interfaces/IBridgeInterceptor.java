/*
 * Interceptor contract over a Chain that exposes the bridge source and current executor, and can
 * proceed with another executor.
 */
package com.bratetia.bridge.core.interfaces;

import com.bratetia.bridge.api.IBridgeSource;

public interface IBridgeInterceptor {

    boolean intercept(Chain chain);

    interface Chain {

        IBridgeSource getBridgeSource();

        boolean proceed(IBridgeJSExecutor evaluator);

        IBridgeJSExecutor bridgeEvaluator();

    }

}
