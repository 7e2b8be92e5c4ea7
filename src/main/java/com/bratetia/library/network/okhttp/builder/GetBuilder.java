package com.bratetia.library.network.okhttp.builder;

import com.bratetia.library.network.okhttp.request.RequestCall;

/**
 * GET; the parameters go into the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder(urlWithParams()).get().build());
    }
}
