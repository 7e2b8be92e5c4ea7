/*
 * Runs one forward as two nested interceptor chains that share one result callback. The outer
 * chain holds the global interceptors plus a final step that looks up the route. That step runs an
 * inner chain of the route's own interceptors, which ends in the Activity start. Each interceptor
 * may change the request it hands on, so the lookup and the start use whichever request reached
 * them, while the result also keeps the request first built.
 */
package com.bratetia.library.router.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.library.router.support.CallbackAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a route request and forwards it: the global interceptors run by priority (highest
 * first), then the route's own interceptors, then its target Activity is started.
 */
public class DGNavigator extends RouterRequest.Builder {

    DGNavigator(Context context) {
        super(context);
    }

    /**
     * These overrides only narrow the return type, so a chain of calls stays a DGNavigator and can
     * end in forward().
     */
    @Override
    public DGNavigator url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public DGNavigator host(String host) {
        super.host(host);
        return this;
    }

    @Override
    public DGNavigator path(String path) {
        super.path(path);
        return this;
    }

    @Override
    public DGNavigator putBoolean(String key, boolean value) {
        super.putBoolean(key, value);
        return this;
    }

    @Override
    public DGNavigator putAll(Bundle bundle) {
        super.putAll(bundle);
        return this;
    }

    @Override
    public DGNavigator addIntentFlags(int flags) {
        super.addIntentFlags(flags);
        return this;
    }

    public void forward() {
        forward(new CallbackAdapter());
    }

    public void forward(final Callback callback) {
        // Built once here; the chain and the RouterResult share this snapshot, so later builder
        // calls have no effect on this forward.
        final RouterRequest originalRequest = build();
        // A one-element array so the anonymous class and the lambdas can set it; it lets only the
        // first success or error through, so an interceptor that reports onError and then throws
        // still yields a single onError.
        final boolean[] done = new boolean[1];
        final RouterInterceptor.Callback chainCallback = new RouterInterceptor.Callback() {
            @Override
            public void onSuccess(RouterResult result) {
                if (!done[0]) {
                    done[0] = true;
                    callback.onSuccess(result);
                    callback.onEvent(result, null);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (!done[0]) {
                    done[0] = true;
                    RouterErrorResult errorResult = new RouterErrorResult(error);
                    callback.onError(errorResult);
                    callback.onEvent(null, errorResult);
                }
            }
        };
        // A copy, so appending the final step leaves the center's own list unchanged.
        List<RouterInterceptor> interceptors = new ArrayList<>(DGInterceptorCenter.getInstance().getGlobalInterceptors());
        // After the global interceptors: the route's own ones, then the start of its target.
        interceptors.add(chain -> {
            // Keyed by the request as the global interceptors left it, so one of them can redirect
            // the forward to another route.
            final RouterBean bean = DGRouterCenter.getInstance().getRouterBean(chain.request().routeKey());
            if (bean == null) {
                chainCallback.onError(new IllegalArgumentException("路由不存在: " + chain.request().getUri()));
                return;
            }
            List<RouterInterceptor> pageInterceptors = new ArrayList<>();
            if (bean.getPageInterceptors() != null) {
                pageInterceptors.addAll(bean.getPageInterceptors());
            }
            pageInterceptors.add(last -> {
                RouterRequest request = last.request();
                Activity activity = request.getActivity();
                // Cancel marks the forward done without calling onEvent, so any later error from
                // the chain is ignored.
                if (activity != null && activity.isFinishing()) {
                    done[0] = true;
                    callback.onCancel(request);
                    return;
                }
                Context context = request.getRawContext();
                Intent intent = bean.getCustomerIntentCall() != null
                        ? bean.getCustomerIntentCall().get(request)
                        : new Intent(context, bean.getTargetClass());
                intent.putExtras(request.getBundle());
                intent.addFlags(request.getIntentFlags());
                // Android expects a new task when an Activity is started from a non-Activity
                // context, such as the Application that DGRouter.with() falls back to.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Reported only after startActivity returns; if it throws, proceed catches the
                // exception and onError is sent instead.
                chainCallback.onSuccess(new RouterResult(originalRequest, request));
            });
            new InterceptorChain(pageInterceptors, 0, chain.request(), chainCallback).proceed(chain.request());
        });
        new InterceptorChain(interceptors, 0, originalRequest, chainCallback).proceed(originalRequest);
    }

    /**
     * Hands the request to the interceptor at index; each interceptor gets the chain of the next.
     */
    private static class InterceptorChain implements RouterInterceptor.Chain {

        private final List<RouterInterceptor> interceptors;
        private final int index;
        private final RouterRequest request;
        private final RouterInterceptor.Callback callback;

        InterceptorChain(List<RouterInterceptor> interceptors, int index, RouterRequest request,
                         RouterInterceptor.Callback callback) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public RouterRequest request() {
            return request;
        }

        @Override
        public RouterInterceptor.Callback callback() {
            return callback;
        }

        @Override
        public void proceed(RouterRequest request) {
            try {
                // Each step gets a fresh chain one index further on, carrying the request it was
                // handed, so steps share only the list and the callback.
                interceptors.get(index).intercept(new InterceptorChain(interceptors, index + 1, request, callback));
            } catch (Exception e) {
                callback.onError(e);
            }
        }
    }
}
