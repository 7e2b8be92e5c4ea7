/*
 * Runs a list of bridge interceptors in order, handing each one a new chain positioned at the next
 * index with the same executor and source. An interceptor continues the walk by calling proceed on
 * the chain it was given. Each proceed returns that interceptor's result back up the stack.
 */
package com.bratetia.bridge.core.code;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.core.interfaces.IBridgeInterceptor;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import java.util.List;

public final class RealInterceptorChain implements IBridgeInterceptor.Chain {

    private final List<IBridgeInterceptor> interceptors;
    private final int index;
    private final IBridgeSource source;
    private int proceedCount;
    private IBridgeJSExecutor executor;

    public RealInterceptorChain(List<IBridgeInterceptor> interceptors, IBridgeSource source) {
        this(interceptors, 0, source);
    }

    public RealInterceptorChain(List<IBridgeInterceptor> interceptors, int index, IBridgeSource source) {
        super();
        this.interceptors = interceptors;
        this.index = index;
        this.source = source;
    }

    private RealInterceptorChain nextChain(Integer newIndex) {
        return new RealInterceptorChain(interceptors, newIndex == null ? index : newIndex, source);
    }

    @Override
    public IBridgeJSExecutor bridgeEvaluator() {
        return executor;
    }

    @Override
    public IBridgeSource getBridgeSource() {
        return source;
    }

    @Override
    public boolean proceed(IBridgeJSExecutor newExecutor) {
        // Running past the last interceptor returns false, which ends the walk.
        if (index < 0 || index >= interceptors.size()) {
            return false;
        }
        proceedCount++;
        // Only the first proceed on a given chain runs an interceptor; repeat calls return true
        // without running anything.
        if (proceedCount > 1) {
            return true;
        }

        this.executor = newExecutor;

        RealInterceptorChain next = nextChain(index + 1);
        next.executor = newExecutor;

        IBridgeInterceptor interceptor = interceptors.get(index);
        boolean primitiveInterceptor = interceptor.intercept(next);

        return primitiveInterceptor;
    }
}
