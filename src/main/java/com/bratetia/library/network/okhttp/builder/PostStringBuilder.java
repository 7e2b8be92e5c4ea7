/*
 * Builds a POST whose body is the content string, sent to the url as given.
 */
package com.bratetia.library.network.okhttp.builder;

import com.bratetia.library.network.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of a string body of the given media type (plain text by default).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Without a media type the body is text/plain in UTF-8. Null content is sent as an empty
        // body, so the build does not fail.
        MediaType type = mediaType == null ? MediaType.parse("text/plain;charset=utf-8") : mediaType;
        return new RequestCall(requestBuilder(url)
                .post(RequestBody.create(content == null ? "" : content, type)).build());
    }
}
