/*
 * Image media that keeps the source it was built from (a File, a string, or raw bytes) and
 * converts it on demand into bytes, a scaled Bitmap, a file in the share directory, or a URL. The
 * constructor picks the converter that matches the source type and records the matching style
 * constant. Every as- method then delegates to that converter and returns null if there is none.
 * The bytes converter caches its temp file, the file converter keeps its copy, and the URL
 * converter caches both the downloaded bytes and the saved file.
 */
package com.bratetia.library.share.core.model.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.bratetia.library.share.core.DGShareModule;
import com.bratetia.library.share.core.common.IImageConvertor;
import com.bratetia.library.share.core.utils.DGShareUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 图片分享类型
 */
public class DGImage extends BaseMedia {

    /**
     * 文件类型
     */
    public static int FILE_IMAGE = 1;
    /**
     * 网络URL图片类型
     */
    public static int URL_IMAGE = 2;
    /**
     * 资源文件类型
     */
    public static int RES_IMAGE = 3;

    /**
     * 位图类型
     */
    public static int BITMAP_IMAGE = 4;

    /**
     * 字节图片类型
     */
    public static int BINARY_IMAGE = 5;

    /**
     * Upper bounds passed to byte2Bitmap by every converter's asBitmap; they are public and not
     * final, so a change affects all later decodes.
     */
    public static int MAX_WIDTH = 768;
    public static int MAX_HEIGHT = 1024;


    /**
     * Starts at ShareContent.Style.ERROR_STYLE (0), which matches none of the image constants here
     * (1 to 5), and keeps that value when the source is not a File, String or byte[].
     */
    private int imageStyle;

    /**
     * 图片类型转换器
     */
    private IImageConvertor imageConvertor = null;


    /**
     * The Context is held weakly, and the URL converter gets this same reference, so it stops
     * downloading once the Context has been cleared.
     */
    private WeakReference<Context> mContext;


    /**
     * mediaUrl stays empty here, so isUrlMedia is false; only the String constructor stores its
     * source as the media URL.
     */
    public DGImage(Context context, File imageFile) {
        initConvertor(context, imageFile);
    }

    public DGImage(Context context, String imageUrlOrFilePath) {
        super(imageUrlOrFilePath);
        initConvertor(context, imageUrlOrFilePath);
    }

    public DGImage(Context context, byte[] imageBytes) {
        initConvertor(context, imageBytes);
    }

    /**
     * A null img matches no branch and leaves no converter, so every as- method then returns null.
     */
    private void initConvertor(Context mContext, Object img) {
        this.mContext = new WeakReference<>(mContext);
        this.imageStyle = ShareContent.Style.ERROR_STYLE;
        if (img instanceof File) {
            imageStyle = DGImage.FILE_IMAGE;
            imageConvertor = new FileConvertor((File) img);
        } else if (img instanceof String) {
            imageStyle = DGImage.URL_IMAGE;
            // Any string, whether a web address or a local path, goes to the URL converter, which
            // gets its bytes from the configured image engine.
            imageConvertor = new UrlConvertor(this.mContext, (String) img);
        } else if (img instanceof byte[]) {
            imageStyle = DGImage.BINARY_IMAGE;
            imageConvertor = new BinaryConvertor((byte[]) img);
        }
    }

    public byte[] asBinImage() {
        return imageConvertor == null ? null : imageConvertor.asBinary();
    }

    public Bitmap asBitmap() {
        return imageConvertor == null ? null : imageConvertor.asBitmap();
    }

    public File asFileImage() {
        return imageConvertor == null ? null : imageConvertor.asFile();
    }

    public String asUrlImage() {
        return imageConvertor == null ? null : imageConvertor.asUrl();
    }

    public int getImageStyle() {
        return imageStyle;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.IMAGE;
    }

    public static abstract class BaseImageConvertor implements IImageConvertor {

    }

    public static class BinaryConvertor extends BaseImageConvertor {
        private byte[] bytes;
        private File file;

        public BinaryConvertor(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public byte[] asBinary() {
            return bytes;
        }

        @Override
        public Bitmap asBitmap() {
            // Decodes the held bytes on each call; the Bitmap is not cached.
            return DGShareUtils.byte2Bitmap(asBinary(), MAX_WIDTH, MAX_HEIGHT);
        }

        @Override
        public File asFile() {
            if (file == null) {
                // A random UUID name gives each instance its own temp PNG, which is written once
                // and then reused. If saving fails, file stays null and the next call tries again
                // under a new name.
                String sharePath = DGShareUtils.getShareFilepath("tmp_" + UUID.randomUUID().toString() + ".png");
                if (DGShareUtils.saveFile(DGShareUtils.getContext(), sharePath, bytes)) {
                    file = new File(sharePath);
                }
            }
            return file;
        }

        @Override
        public String asUrl() {
            return null;
        }

    }


    public static class FileConvertor extends BaseImageConvertor {
        private File file;

        public FileConvertor(File file) {
            this.file = file;
        }

        @Override
        public byte[] asBinary() {
            // Reads the current file on every call, which is the share-directory copy once asFile
            // has made one; the bytes are not cached.
            return DGShareUtils.file2byte(file);
        }

        @Override
        public Bitmap asBitmap() {
            return DGShareUtils.byte2Bitmap(asBinary(), MAX_WIDTH, MAX_HEIGHT);
        }

        @Override
        public File asFile() {
            // A file outside the share directory is copied in once. If the copy exists, the field
            // then points at it, so later calls skip the copy. The copy keeps the file name, so two sources
            // with the same name map to the same share path.
            if (file!=null && !file.getAbsolutePath().startsWith(DGShareUtils.getShareDir())){
                // path 需要为分享目录内
                String sharePath = DGShareUtils.getShareFilepath(file.getName());
                DGShareUtils.copyFile(file.getAbsolutePath(),sharePath);
                File copy = new File(sharePath);
                if (copy.exists()) {
                    file = copy;
                }
            }
            return file;
        }

        @Override
        public String asUrl() {
            return null;
        }

    }

    public static class UrlConvertor extends BaseImageConvertor {
        private String url;
        private byte[] mFileBytes;
        private File mFile;

        private WeakReference<Context> mContext;

        public UrlConvertor(WeakReference<Context> context, String url) {
            this.mContext = context;
            this.url = url;
        }

        @Override
        public byte[] asBinary() {

            // Downloaded bytes are cached, but a null result is not, so the next call downloads
            // again.
            if (mFileBytes != null) {
                return mFileBytes;
            }

            // Once the Context is gone, no download is tried and an empty array is returned; that
            // empty array is not cached either.
            if (mContext.get() == null) {
                return new byte[0];
            }


            if (mFileBytes == null) {
                // Assigns and returns in one step; the call waits until the engine hands back the
                // bytes.
                return mFileBytes = DGShareModule.getInstance().getShareConfig().getImageEngine().downloadImage(mContext.get(), url);
            }
            return new byte[0];
        }

        @Override
        public Bitmap asBitmap() {
            return DGShareUtils.byte2Bitmap(asBinary(), MAX_WIDTH, MAX_HEIGHT);
        }

        @Override
        public File asFile() {
            if (mFile != null) return mFile;

            byte[] bytes = asBinary();
            if (mContext.get() != null && bytes != null) {
                // The file name is the MD5 of the URL, so the same URL maps to the same share path
                // for every instance.
                String sharePath = DGShareUtils.getShareFilepath(DGShareUtils.md5(url));
                if (DGShareUtils.saveFile(mContext.get(), sharePath, bytes)) {
                    mFile = new File(sharePath);
                }
            }
            return mFile;
        }

        @Override
        public String asUrl() {
            return url;
        }
    }

    @Override
    public byte[] toByte() {
        // The share payload is the full image binary, which for a URL image may start a download.
        return asBinImage();
    }
}
