/*
 * Contract for loading images and Lottie animations into views, and for downloading them with a
 * result callback. DEFAULT is an implementation whose methods do nothing.
 */
package com.bratetia.library.uikit.base;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载引擎
 */
public interface IDGImageEngine {
    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    void loadImage(ImageView imageView, String url);

    /**
     * loadImage
     *
     * @param imageView
     * @param url
     * @param placeholder
     */
    void loadImage(ImageView imageView, String url, int placeholder);

    /**
     * DGImageEngine passes the File on success, and null on an empty url or a failed load.
     */
    void downloadImage(Context context, String imageUrl, IDGUikitResult<File> downloadResult);

    /**
     * 加载Lottie文件，支持本地与网络
     *
     * @param imageView
     * @param uri
     */
    void loadLottie(DGLottieView imageView, String uri);

    void downloadLottie(Context context, final String url, final IDGUikitResult<Boolean> downloadResult);

    /**
     * Both DGImageEngine and DEFAULT return false here for any url.
     */
    boolean isSourceDownloaded(Context context, String url);

    /**
     * Default implement
     */
    IDGImageEngine DEFAULT = new IDGImageEngine() {
        @Override
        public void loadImage(ImageView imageView, String url) {

        }

        @Override
        public void loadImage(ImageView imageView, String url, int placeholder) {

        }

        // DEFAULT never invokes downloadResult, here or in downloadLottie, so a caller waiting on
        // it gets no result.
        @Override
        public void downloadImage(Context context, String url, IDGUikitResult<File> downloadResult) {

        }

        @Override
        public void loadLottie(DGLottieView imageView, String uri) {

        }

        @Override
        public void downloadLottie(Context context, String url, IDGUikitResult<Boolean> downloadResult) {
        }

        @Override
        public boolean isSourceDownloaded(Context context, String url) {
            return false;
        }
    };

}
