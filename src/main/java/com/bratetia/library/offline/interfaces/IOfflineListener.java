package com.bratetia.library.offline.interfaces;

/**
 * Result callback: success carries the data, and fail carries a code, a message, an exception and
 * extra data.
 */
public interface IOfflineListener<T> {
    void success(T data);

    void fail(int errCode, String errMsg, Exception exception, Object data);
}
