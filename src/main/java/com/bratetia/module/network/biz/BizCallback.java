/*
 * Turns Retrofit callbacks for BizResult bodies into onSuccess with the unwrapped data, or
 * onFailed with a code and message. The body is stored in resource first, so both hooks can read
 * the whole result.
 */
package com.bratetia.module.network.biz;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BizCallback<T> implements Callback<BizResult<T>> {

  public BizResult<T> resource;

  @Override
  public void onFailure(Call<BizResult<T>> call, Throwable t) {
    if (t instanceof HttpException) {
      HttpException e = (HttpException) t;
      onFailed(e.code(), e.message());
    } else {
      // Failures that are not HTTP errors, such as I/O errors, carry no status, so they report
      // code -1.
      onFailed(-1, t.getMessage());
    }
  }

  @Override
  public void onResponse(Call<BizResult<T>> call, Response<BizResult<T>> response) {
    resource = response.body();
    if (resource != null && resource.isSuccessful()) {
      onSuccess(resource.getData());
    } else {
      if (resource != null) {
        onFailed(resource.getErrcode(), resource.getErrmsg());
      } else {
        // A null body, as Retrofit gives for a non-2xx response, reports the HTTP status and
        // reason instead.
        onFailed(response.code(), response.message());
      }
    }
  }

  public abstract void onSuccess(T data);

  public void onFailed(int code, String msg) {}
}
