/*
 * Converter for one image to bytes, a Bitmap, a File or a URL.
 */
package com.bratetia.library.share.core.common;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片在字节、位图、文件、地址之间的转换
 */
public interface IImageConvertor {

    byte[] asBinary();

    Bitmap asBitmap();

    File asFile();

    String asUrl();
}
