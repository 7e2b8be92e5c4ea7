/*
 * Retrofit callback that turns a BizResult response into either onSuccess with the unwrapped data
 * or onFailed with a code and message. A business failure takes errcode and errmsg from the body,
 * a missing body falls back to the HTTP status, and transport exceptions go through onFailure.
 * Subclasses must implement onSuccess; onFailed does nothing unless overridden.
 */
package com.bratetia.module.common.network.biz;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BizCallback<T> implements Callback<com.bratetia.module.common.network.biz.BizResult<T>> {
    protected com.bratetia.module.common.network.biz.BizResult<T> resource;
    
    @java.lang.Override()
    public void onResponse(Call<com.bratetia.module.common.network.biz.BizResult<T>> call,
    Response<com.bratetia.module.common.network.biz.BizResult<T>> response) {
        com.bratetia.module.common.network.biz.BizResult<T> result = response.body();
        // Kept in a field so subclasses can read the whole result, even on failure; each response
        // overwrites it.
        this.resource = result;
        if (result != null && result.isSuccessful()) {
            onSuccess(this.resource.getData());
        } else {
            int errorCode;
            java.lang.String errorMessage;
            if (this.resource != null) {
                errorCode = this.resource.getErrcode();
                errorMessage = this.resource.getErrmsg();
            } else {
                // 没有响应体时使用 http 状态
                errorCode = response.code();
                errorMessage = response.message();
            }
            onFailed(errorCode, errorMessage);
        }
    }
    
    @java.lang.Override()
    public void onFailure(Call<com.bratetia.module.common.network.biz.BizResult<T>> call,
    java.lang.Throwable t) {
        // Only HttpException carries an HTTP status. Any other throwable, such as an I/O error, is
        // reported with -1, the value of CODE_INNER.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            onFailed(httpException.code(), httpException.message());
        } else {
            onFailed(-1, t.getMessage());
        }
    }
    
    public abstract void onSuccess(T data);
    
    public void onFailed(int errorCode, java.lang.String errorMessage) {
    }
}
