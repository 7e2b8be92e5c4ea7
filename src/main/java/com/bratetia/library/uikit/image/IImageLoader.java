/*
 * Declares an image engine whose instances come from the nested Factory. A loadImage overload
 * takes a URL or drawable resource, with optional ImageLoaderOptions, and returns the loader.
 * listener attaches a callback typed by the result, and into or preload then runs the request. The
 * cache check, clear and the Lottie calls act on their own.
 */
package com.bratetia.library.uikit.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Image engine: loadImage(..) and listener(..) describe a request, into(..) or preload() runs it.
 */
public interface IImageLoader {

    interface Factory {
        IImageLoader create();
    }

    void preload();

    boolean isHasCache(@NonNull Context context, String url);

    void clear(@NonNull Context context, @NonNull ImageView imageView);

    void into(@NonNull ImageView imageView);

    <T> void into(@NonNull View targetView, @NonNull AbsImageLoaderTarget<T> imageLoaderTarget);

    void downloadLottie(@NonNull Context context, String url, @Nullable ImageLoaderListener<Boolean> listener);

    void loadLottie(@NonNull DGLottieView lottieView, String url);

    /**
     * Returns the loader itself, so listener and into can be chained on the result.
     */
    IImageLoader loadImage(@NonNull Context context, @NonNull String url);

    IImageLoader loadImage(@NonNull Context context, @DrawableRes int drawableResId);

    IImageLoader loadImage(@NonNull Context context, @DrawableRes int drawableResId, @NonNull ImageLoaderOptions imageLoaderOptions);

    IImageLoader loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageLoaderOptions imageLoaderOptions);

    <R> IImageLoader listener(@NonNull ImageLoaderListener<R> listener);
}
