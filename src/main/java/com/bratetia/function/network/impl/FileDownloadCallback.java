/*
 * Streams an OkHttp response body into a file inside a given directory and delivers a pair of
 * response summary and saved file. parseResponse delegates to downloadFile, which copies headers,
 * writes a ".temp" file while posting progress through the request delivery executor, appends an
 * extension sniffed by FileTypeDetector when the name has no dot, then renames the file. The name
 * comes from the constructor or, when empty, from Content-Disposition or the URL. progressPercent
 * is shared between the posted progress tasks and is reset to 0 after each download.
 */
package com.bratetia.function.network.impl;


import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bratetia.function.network.bean.BridgeRequestResp;
import com.bratetia.library.network.okhttp.DGNetworkRequest;
import com.bratetia.library.network.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileDownloadCallback extends Callback<Pair<BridgeRequestResp, File>> {
    private final String saveDir;
    private final String fileName;
    /**
     * Last reported percentage; posted progress tasks compare against it so callbacks fire only
     * when the percentage rises.
     */
    private AtomicInteger progressPercent = new AtomicInteger();

    public FileDownloadCallback(String saveDir, String saveFileName) {
        this.saveDir = saveDir;
        this.fileName = saveFileName;
    }

    /**
     * Name sources in order: Content-Disposition, then the URL's last segment with its query
     * stripped and URL-decoded, then the lowercase MD5 hex of the URL; slashes and backslashes
     * become underscores so the name cannot point into a subdirectory.
     */
    private static String fileNameFromResponse(Response response) {
        String disp = response.headers().get("Content-Disposition");
        if (TextUtils.isEmpty(disp)) {
            disp = response.headers().get("content-disposition");
        }
        String fileName = parseFileName(disp);
        if (TextUtils.isEmpty(fileName)) {
            String url = response.request().url().toString();
            fileName = FileUtils.getFileName(url);
            if (fileName != null && fileName.contains("?")) {
                fileName = fileName.substring(0, fileName.indexOf("?"));
            }
            try {
                // A null name makes decode throw, which is caught and leaves the name null for the
                // MD5 fallback.
                fileName = URLDecoder.decode(fileName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fileName == null) {
            fileName = EncryptUtils.encryptMD5ToString(response.request().url().toString()).toLowerCase(Locale.ROOT);
        }
        String normalizedFileName = fileName.replace("/", "_").replace("\\", "_");
        // Overlong names keep their last 125 characters so the extension survives; a 200-character
        // name keeps characters 75 through 199.
        if (normalizedFileName != null && normalizedFileName.length() > 125) {
            normalizedFileName = normalizedFileName.substring(normalizedFileName.length() - 125);
        }
        return normalizedFileName;
    }

    /**
     * First tries the filename*=charset''value form, decoding the value with the declared charset,
     * e.g. "attachment; filename*=UTF-8''a%20b.txt" gives "a b.txt"; named groups are read only on
     * API 26 and up, positional groups otherwise. Decode failures are ignored and fall through to
     * the plain filename="r.pdf" or unquoted form, which is URL-decoded as UTF-8.
     */
    private static String parseFileName(String str) {
        String fileName = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Matcher matcher = Pattern.compile("filename\\*=\\s*(?<encoding>[^']*)''(?<filename>.*)").matcher(str);
        if (matcher.find()) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    fileName = URLDecoder.decode(matcher.group("filename"), matcher.group("encoding"));
                } else if (matcher.groupCount() == 2) {
                    fileName = URLDecoder.decode(matcher.group(2), matcher.group(1));
                }
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            Matcher m = Pattern.compile("filename=\"?(.*?)\"?$").matcher(str);
            if (m.find()) {
                fileName = m.group(1);
                try {
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e2) {
                }
            }
        }
        return fileName;
    }

    @Override
    public Pair<BridgeRequestResp, File> parseResponse(Response response, int taskId) {
        return downloadFile(response, taskId);
    }

    /**
     * Returns (null, null) when there is no body, (error text, null) for a non-2xx status,
     * (response, file) on success, and on any exception deletes the temp file and returns the
     * exception message with a null file; the headers map keeps one value per name.
     */
    public Pair<BridgeRequestResp, File> downloadFile(Response response, int taskId) {
        byte[] buffer = new byte[2048];
        Headers responseHeaders = response.headers();
        Map<String, String> headers = new HashMap<>();
        for (String name : responseHeaders.names()) {
            headers.put(name, responseHeaders.get(name));
        }
        // The request's X-Request-ID is copied into the result headers so the caller can match the
        // result to its request.
        String requestId = response.request().headers().get("X-Request-ID");
        if (requestId != null) {
            headers.put("X-Request-ID", requestId);
        }
        InputStream inputStream = null;
        ResponseBody body = null;
        FileOutputStream outputStream = null;
        File tempFile = null;
        try {
            body = response.body();
            if (body == null) {
                return new Pair<>(null, null);
            }
            if (!response.isSuccessful()) {
                return new Pair<>(new BridgeRequestResp(body.string(), response.code(), headers), null);
            }
            inputStream = body.byteStream();
            // OkHttp reports -1 when the length is unknown, which makes every computed percent
            // negative, so no progress callback fires in that case.
            final long total = body.contentLength();
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A non-empty constructor name always wins over a name derived from the response.
            String name = !TextUtils.isEmpty(fileName) ? fileName : fileNameFromResponse(response);
            if (name == null) {
                name = String.valueOf(System.currentTimeMillis());
            }
            // Download into a temporary file and rename it once complete
            tempFile = new File(dir, name + ".temp");
            outputStream = new FileOutputStream(tempFile);
            long written = 0L;
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Captured as a final local because the posted Runnable reads it later, after
                // written has moved on.
                final long current = read + written;
                outputStream.write(buffer, 0, read);
                DGNetworkRequest.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        // For total 1000 and current 250, progress is 0.25 and percent is 25.
                        float progress = current * 1.0F / total;
                        int percent = (int) (100.0F * progress);
                        // Report only when the percentage grows, but always near completion
                        if (percent > progressPercent.get() || percent >= 99) {
                            progressPercent.set(percent);
                            FileDownloadCallback.this.inProgress(progress, total, taskId);
                        }
                    }
                });
                written = current;
            }
            outputStream.flush();
            // The type is sniffed only for names without a dot, e.g. "report" whose header matches
            // the PDF signature becomes "report.pdf".
            if (!name.contains(".")) {
                FileTypeDetector.FileType fileType = FileTypeDetector.detectType(tempFile.getAbsolutePath());
                if (fileType != null) {
                    name = name + fileType.getExtension();
                }
            }
            File file = new File(dir, name);
            tempFile.renameTo(file);
            return new Pair<>(new BridgeRequestResp(body.string(), response.code(), headers), file);
        } catch (Exception e) {
            if (tempFile != null) {
                tempFile.delete();
            }
            return new Pair<>(new BridgeRequestResp(e.getMessage(), response.code(), headers), null);
        } finally {
            // Resetting lets the next download through the same callback start reporting from 0.
            progressPercent.set(0);
            try {
                if (body != null) {
                    body.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
