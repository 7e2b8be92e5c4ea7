/*
 * Downloads a shared image by URL and returns its bytes.
 */
package com.bratetia.library.share.core.common;

import android.content.Context;

/**
 * 分享图片的下载引擎
 */
public interface IImageEngine {

    /**
     * SimpleImageEngine returns null on failure.
     */
    byte[] downloadImage(Context context, String url);
}
