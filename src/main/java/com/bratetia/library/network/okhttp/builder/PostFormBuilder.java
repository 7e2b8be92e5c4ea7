/*
 * Builds a POST whose body carries the parameters. With no file added the body is a url-encoded
 * form; otherwise it is multipart/form-data holding the parameters and then each file in the order
 * added. The url is used as given, and parameters never go into the query.
 */
package com.bratetia.library.network.okhttp.builder;

import com.bratetia.library.network.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST of form fields; with files added it is sent as multipart/form-data.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Each entry is {field name, file name, File, mime type} in that order; build() reads the
     * values back by index and casts them, so that order must be kept.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file, String mimeType) {
        files.add(new Object[]{name, filename, file, mimeType});
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // With no params either, this sends an empty form body.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Object[] file : files) {
                String mimeType = (String) file[3];
                // A null mime type falls back to application/octet-stream. A string that
                // MediaType.parse cannot read gives null, and that part is then sent without a
                // Content-Type.
                MediaType type = MediaType.parse(mimeType == null ? "application/octet-stream" : mimeType);
                multipart.addFormDataPart((String) file[0], (String) file[1], RequestBody.create((File) file[2], type));
            }
            body = multipart.build();
        }
        return new RequestCall(requestBuilder(url).post(body).build());
    }
}
