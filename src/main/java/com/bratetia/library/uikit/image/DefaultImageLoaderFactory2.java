package com.bratetia.library.uikit.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import d9.g_2;

import i.m0_2;
import i.o0_2;
import i.u_2;

import y8.k_2;
import y8.p0_2;
import y8.v0_2;
import y8.w_2;

public class DefaultImageLoaderFactory2 implements IImageLoader.Factory {

    @Override
    public IImageLoader create() {
        return new DefaultImageLoader();
    }

    // 默认图片处理器
    public static class DefaultImageLoader implements IImageLoader {

        @Override
        public void preload() {
            // do nothing
        }

        @Override
        public boolean isHasCache(@m0_2() Context context, String url) {
            // A null or empty url reports false.
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            try {
                // Only .json urls are looked up, under the key "url_" plus the url; every other
                // non-empty url reports true without any lookup.
                if (url.endsWith(".json")) {
                    g_2 cache = g_2.c();
                    String key = "url_" + url;
                    return cache.b(key) != null;
                }
            } catch (Throwable tx) {
                // A lookup that throws also reports true.
                return true;
            }
            return true;
        }

        @Override
        public void clear(@m0_2() Context context, @m0_2() ImageView imageView) {
            // do nothing
        }

        @Override
        public void into(@m0_2() ImageView imageView) {
        }

        @Override
        public <T> void into(@m0_2() View targetView, @m0_2() AbsImageLoaderTarget<T> imageLoaderTarget) {
        }

        @Override
        public void downloadLottie(@m0_2() Context context, String url, @o0_2() final ImageLoaderListener<Boolean> listener) {
            // A null or empty url reports failure to the listener, if one is given, and starts no
            // task.
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onLoadFailed("url不存在", true);
                }
                return;
            }
            v0_2 task = w_2.G(context, url);
            task.c(DGLottieView.DG_LOTTIE_FAILURE_LISTENER);
            task.d((p0_2<k_2>) composition -> {
                notifyResourceReady(listener, composition);
            });
        }

        @Override
        public void loadLottie(@m0_2() DGLottieView lottieView, String url) {
            // Any url beginning with "http" (https included) goes to setAnimationFromUrl; anything
            // else, null included, goes to setAnimation.
            if (url != null && url.startsWith("http")) {
                lottieView.setAnimationFromUrl(url);
            } else {
                lottieView.setAnimation(url);
            }
        }

        @Override
        public IImageLoader loadImage(@m0_2() Context context, @m0_2() String url) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@m0_2() Context context, @u_2() int drawableResId) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@m0_2() Context context, int type, @m0_2() ImageLoaderOptions imageLoaderOptions) {
            return null;
        }

        @Override
        public IImageLoader loadImage(@m0_2() Context context, @m0_2() String url, @m0_2() ImageLoaderOptions imageLoaderOptions) {
            return null;
        }

        @Override
        public <R> IImageLoader listener(@m0_2() ImageLoaderListener<R> listener) {
            return null;
        }

        /**
         * The listener may be null. Success is reported only when a composition arrived.
         */
        private static void notifyResourceReady(final ImageLoaderListener listener, k_2 composition) {
            if (listener != null) {
                listener.onResourceReady(composition != null, true);
            }
        }
    }
}
