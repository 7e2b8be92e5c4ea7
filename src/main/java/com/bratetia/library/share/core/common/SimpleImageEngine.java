/*
 * Default image download engine that reads a URL fully into memory over HttpURLConnection and
 * returns null after logging any failure.
 */
package com.bratetia.library.share.core.common;

import android.content.Context;

import com.bratetia.library.share.core.utils.ShareLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 默认图片引擎：HttpURLConnection 下载，失败返回 null
 */
public class SimpleImageEngine implements IImageEngine {

    @Override
    public byte[] downloadImage(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 10000 ms, so a stalled server gives up in about
            // 10 s per phase.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // try-with-resources closes both streams even when reading throws.
            try (InputStream in = connection.getInputStream(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at end of stream, and only len bytes are copied each time, so a
                // final partial buffer is not padded.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            ShareLog.error(e);
            // Every failure, including a bad URL or an HTTP error status, ends here with null.
            return null;
        } finally {
            // The connection is released on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
