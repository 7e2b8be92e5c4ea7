/*
 * Runs one built Request on whatever client DGNetworkRequest holds when it runs. The callback form
 * enqueues the call, and Callback.parseResponse turns a 2xx response into a result on OkHttp's
 * worker thread. onResponse, onError and upload progress are then posted to the main thread
 * through the delivery executor.
 */
package com.bratetia.library.network.okhttp.request;

import com.bratetia.library.network.okhttp.DGNetworkRequest;
import com.bratetia.library.network.okhttp.callback.Callback;
import com.bratetia.library.network.okhttp.utils.DGException;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A built request, run on DGNetworkRequest's client: execute() blocks, execute(callback) enqueues.
 */
public class RequestCall {
    private final Request request;
    /**
     * Always 0 here; every callback method receives it back.
     */
    private final int id;

    public RequestCall(Request request) {
        this.request = request;
        this.id = 0;
    }

    public Response execute() throws IOException {
        return DGNetworkRequest.getInstance().getOkHttpClient().newCall(request).execute();
    }

    public <T> void execute(final Callback<T> callback) {
        final Executor delivery = DGNetworkRequest.getInstance().getDelivery();
        Request req = request;
        // Only multipart bodies report upload progress; form and string bodies are sent without
        // inProgress calls.
        if (req.body() instanceof MultipartBody) {
            // Each write to the wrapped sink posts written/total to the main thread. With a total
            // of 20,000 bytes, inProgress receives 0.4096 after 8,192 bytes.
            req = req.newBuilder().method(req.method(), new CountingRequestBody(req.body(),
                    (written, total) -> delivery.execute(() -> callback.inProgress(written * 1.0F / total, total, id)))).build();
        }
        DGNetworkRequest.getInstance().getOkHttpClient().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived, so the code is -1, the message is the IOException's and the
                // response argument is null.
                delivery.execute(() -> callback.onError(call, null, new DGException(-1, e.getMessage()), id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful is true only for status 200 to 299. Any other status skips
                // parseResponse and goes to onError with the response and its status code and
                // message.
                if (!response.isSuccessful()) {
                    delivery.execute(() -> callback.onError(call, response,
                            new DGException(response.code(), response.message()), id));
                    return;
                }
                try {
                    // Parsing runs on the OkHttp thread, so blocking reads of the body stay off
                    // the main thread.
                    T result = callback.parseResponse(response, id);
                    delivery.execute(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    // A parse failure keeps the HTTP status as the code but passes a null
                    // response.
                    delivery.execute(() -> callback.onError(call, null, new DGException(response.code(), e.getMessage()), id));
                }
            }
        });
    }

    interface Listener {
        void onProgress(long written, long total);
    }

    /**
     * Reports the bytes of an upload as they are written.
     */
    static class CountingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Listener listener;

        CountingRequestBody(RequestBody delegate, Listener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is read once for each writeTo, and a new counter starts at zero each time
            // writeTo is called.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(okio.Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    listener.onProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            // Okio.buffer holds bytes until it is flushed; without this flush, the end of the body
            // could stay in the wrapper and never reach the real sink.
            counting.flush();
        }
    }
}
