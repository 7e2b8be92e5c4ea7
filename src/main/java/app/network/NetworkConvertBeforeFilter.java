/*
 * Before-filter that turns the request context into a NetworkRequest through the injected
 * converter and copies the proxy and instance id onto it. It adds a c-launch-info header when
 * launch info is present. It then stores the request on the context, mirrors its requestId into
 * the context properties, and returns CONTINUE.
 */
package app.network;

import android.text.TextUtils;

import annotation.NonNull;

import converter.NetworkConverter;

import framework.RequestContext;

import network.NetworkRequest;

import pipeline.BeforeFilter;

public class NetworkConvertBeforeFilter implements BeforeFilter {

    public static final String TAG = "mtopsdk.NetworkConvertBeforeFilter";

    public NetworkConverter converter;


    public NetworkConvertBeforeFilter(@NonNull NetworkConverter converter) {
        this.converter = converter;
    }

    @Override
    public String convert(RequestContext chain) {
        // 1. convert request
        NetworkRequest networkRequest = converter.convert(chain);

        // 把proxy和instanceId属性带到请求上
        networkRequest.proxy = chain.property.proxy;
        networkRequest.instanceId = chain.property.instanceId;

        // c-launch-info
        String launchInfo = chain.property.getLaunchInfo();
        // TextUtils.isEmpty is true for null or empty text, so the header is left off in both
        // cases.
        if (!TextUtils.isEmpty(launchInfo)) {
            networkRequest.headers.put("c-launch-info", launchInfo);
        }
        // 2. 设置请求到上下文中
        chain.networkRequest = networkRequest;
        // Runs after conversion, so the context's requestId is whatever the converter assigned to
        // the new request.
        chain.property.requestId = networkRequest.requestId;
        return "CONTINUE";
    }

    @Override
    public String getName() {
        return TAG;
    }
}
