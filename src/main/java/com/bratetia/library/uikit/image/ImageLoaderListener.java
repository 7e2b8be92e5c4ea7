package com.bratetia.library.uikit.image;

/**
 * Load callbacks; the return value tells whether the callback consumed the result.
 */
public interface ImageLoaderListener<T> {

    boolean onResourceReady(T resource, boolean isFirstResource);

    boolean onLoadFailed(String message, boolean isFirstResource);
}
