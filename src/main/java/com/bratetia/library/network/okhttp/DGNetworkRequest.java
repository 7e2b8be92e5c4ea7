/*
 * Holds one OkHttpClient for the process and an executor that runs work on the main thread, and
 * hands out a new request builder for each HTTP method. RequestCall looks up the current instance
 * each time it runs, so a call built before initClient still uses the client given there.
 * getInstance creates a default OkHttpClient on first use when initClient was never called.
 */
package com.bratetia.library.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.bratetia.library.network.okhttp.builder.GetBuilder;
import com.bratetia.library.network.okhttp.builder.OtherRequestBuilder;
import com.bratetia.library.network.okhttp.builder.PostFormBuilder;
import com.bratetia.library.network.okhttp.builder.PostStringBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Entry of the request builders. Requests run on the OkHttpClient given to initClient; callbacks are
 * delivered on the main thread.
 */
public class DGNetworkRequest {
    /**
     * volatile so that the unlocked null check in getInstance sees an instance that another thread
     * has fully built.
     */
    private static volatile DGNetworkRequest sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Executor mDelivery;

    private DGNetworkRequest(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
        Handler handler = new Handler(Looper.getMainLooper());
        // Handler.post queues each Runnable on the main looper, and the method reference drops its
        // boolean result; every callback delivered through this executor therefore runs on the
        // main thread.
        mDelivery = handler::post;
    }

    /**
     * Replaces any earlier instance on every call; builders keep no client of their own, so
     * builders made earlier need no change.
     */
    public static synchronized DGNetworkRequest initClient(OkHttpClient okHttpClient) {
        sInstance = new DGNetworkRequest(okHttpClient);
        return sInstance;
    }

    public static DGNetworkRequest getInstance() {
        if (sInstance == null) {
            synchronized (DGNetworkRequest.class) {
                if (sInstance == null) {
                    sInstance = new DGNetworkRequest(null);
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Executor getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder postForm() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    /**
     * Gives the same PUT builder as put(); the string body is set through content().
     */
    public static OtherRequestBuilder putString() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}
