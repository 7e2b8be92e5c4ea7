package com.bratetia.library.network.okhttp.callback;

import com.bratetia.library.network.okhttp.utils.DGException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * parseResponse runs on the network thread; the other methods on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Upload progress, 0..1 of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseResponse(Response response, int id) throws Exception;

    /**
     * response is the non-2xx reply, or null when none came or parsing failed.
     */
    public abstract void onError(Call call, Response response, DGException e, int id);

    public abstract void onResponse(T response, int id);
}
