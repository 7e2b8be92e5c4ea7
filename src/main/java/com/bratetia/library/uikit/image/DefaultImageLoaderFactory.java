/*
 * Provides a fallback IImageLoader that handles only Lottie. create hands out a
 * DefaultImageLoader, and isHasCache looks in Lottie's composition cache for .json urls.
 * downloadLottie fetches a composition through LottieCompositionFactory and reports the outcome to
 * an ImageLoaderListener. loadLottie chooses network or local loading by the url's prefix. The
 * image methods do nothing, or return null rather than a loader.
 */
package com.bratetia.library.uikit.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.model.LottieCompositionCache;

public class DefaultImageLoaderFactory implements IImageLoader.Factory {

    @Override
    public IImageLoader create() {
        // A new instance on every call; the loader keeps no fields, so any instance behaves the
        // same.
        return new DefaultImageLoader();
    }

    // 默认图片处理器
    public static class DefaultImageLoader implements IImageLoader {

        @Override
        public void preload() {
            // do nothing
        }

        @Override
        public boolean isHasCache(@NonNull Context context, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            try {
                // Only .json urls are looked up; any other url, and any Throwable raised by the
                // lookup, is reported as cached.
                if (url.endsWith(".json")) {
                    LottieCompositionCache cache = LottieCompositionCache.getInstance();
                    // The key is "url_" followed by the url, so "x.json" is looked up as
                    // "url_x.json".
                    String key = "url_" + url;
                    return cache.get(key) != null;
                }
            } catch (Throwable tx) {
                return true;
            }
            return true;
        }

        @Override
        public void clear(@NonNull Context context, @NonNull ImageView imageView) {
            // do nothing
        }

        @Override
        public void into(@NonNull ImageView imageView) {
        }

        @Override
        public <T> void into(@NonNull View targetView, @NonNull AbsImageLoaderTarget<T> imageLoaderTarget) {
        }

        @Override
        public void downloadLottie(@NonNull Context context, String url, @Nullable final ImageLoaderListener<Boolean> listener) {
            // An empty or null url fails at once, before any task is created, with isFirstResource
            // true.
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onLoadFailed("url不存在", true);
                }
                return;
            }
            LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(context, url);
            // The shared DGLottieView failure listener and the caller's listener are both attached
            // to the same task, so a failure reaches both.
            task.addFailureListener(DGLottieView.DG_LOTTIE_FAILURE_LISTENER);
            task.addFailureListener((LottieListener<Throwable>) throwable -> {
                if (listener != null) {
                    // The message is the throwable's toString, or "null" when it is null.
                    listener.onLoadFailed(String.valueOf(throwable), true);
                }
            });
            task.addListener((LottieListener<LottieComposition>) composition -> {
                // Success is reported as a Boolean rather than the composition: true when a
                // composition arrived, false when it is null.
                notifyResourceReady(listener, composition);
            });
        }

        @Override
        public void loadLottie(@NonNull DGLottieView lottieView, String url) {
            // Urls starting with "http" (https included) load from the network; everything else,
            // null included, goes to setAnimation.
            if (url != null && url.startsWith("http")) {
                lottieView.setAnimationFromUrl(url);
            } else {
                lottieView.setAnimation(url);
            }
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, @NonNull String url) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, @DrawableRes int drawableResId) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, int type, @NonNull ImageLoaderOptions imageLoaderOptions) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageLoaderOptions imageLoaderOptions) {
            return null;
        }

        @Override
        public <R> IImageLoader listener(@NonNull ImageLoaderListener<R> listener) {
            return null;
        }

        /**
         * Takes the raw listener type so that a Boolean can be handed to a listener of any type
         * parameter; a null listener is skipped.
         */
        private static void notifyResourceReady(final ImageLoaderListener listener, LottieComposition composition) {
            if (listener != null) {
                listener.onResourceReady(composition != null, true);
            }
        }
    }
}
