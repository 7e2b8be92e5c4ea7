/*
 * Builds requests for methods other than GET and POST and chooses the body from what was set. A
 * non-null content wins, and the parameters are then not sent at all. Otherwise OkHttp's own list
 * of methods that require a body decides between a form body and the query string.
 */
package com.bratetia.library.network.okhttp.builder;

import com.bratetia.library.network.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Any other method (PUT, DELETE, ...): a string content is the body; else the parameters are a
 * form body where the method requires one, and the query otherwise.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private String content;
    private MediaType mediaType;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OtherRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        if (content != null) {
            // mediaType may be null, and the body then carries no Content-Type.
            return new RequestCall(requestBuilder(url).method(method, RequestBody.create(content, mediaType)).build());
        }
        // PUT requires a body, so put() with params {a=1} and no content sends a=1 as a form body.
        // DELETE does not, so delete() puts the same parameters in the url query and sends no
        // body.
        if (HttpMethod.requiresRequestBody(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return new RequestCall(requestBuilder(url).method(method, form.build()).build());
        }
        return new RequestCall(requestBuilder(urlWithParams()).method(method, null).build());
    }
}
