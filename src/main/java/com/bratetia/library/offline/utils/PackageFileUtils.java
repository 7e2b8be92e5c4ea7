package com.bratetia.library.offline.utils;

import android.text.TextUtils;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Package files: &lt;cacheDir&gt;/&lt;appId&gt;/p_&lt;uniqueId&gt;.zip, its patch, and the unpacked
 * &lt;cacheDir&gt;/&lt;appId&gt;/&lt;uniqueId&gt;/ holding config.json and www/.
 */
public final class PackageFileUtils {
    private static final String TAG = "PackageFileUtils";

    private PackageFileUtils() {
    }

    /**
     * The configured cache directory, else h5pkg in the app's cache directory.
     */
    public static String getPackageCacheDir() {
        String dir = OfflineManager.getInstance().getConfig() == null ? null
                : OfflineManager.getInstance().getConfig().getPackageCacheFileDir();
        if (TextUtils.isEmpty(dir)) {
            dir = new File(OfflineManager.getInstance().getContext().getCacheDir(), "h5pkg").getAbsolutePath();
        }
        return dir;
    }

    public static String getAppDir(PackageInfo info) {
        return new File(getPackageCacheDir(), info.getAppId()).getAbsolutePath();
    }

    public static String getVersionDir(PackageInfo info) {
        return new File(getAppDir(info), info.getUniqueId()).getAbsolutePath();
    }

    public static String getWwwDir(PackageInfo info) {
        return new File(getVersionDir(info), "www").getAbsolutePath();
    }

    public static String getPackageZipPath(PackageInfo info) {
        return new File(getAppDir(info), "p_" + info.getUniqueId() + ".zip").getAbsolutePath();
    }

    public static String getPatchZipPath(PackageInfo info) {
        return new File(getAppDir(info), "patch_" + info.getUniqueId() + ".zip").getAbsolutePath();
    }

    public static String getFileMd5(String path) {
        return path == null ? null : getFileMd5(new File(path));
    }

    public static String getFileMd5(File file) {
        if (!isRegularFile(file)) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return IoUtils.md5Hex(in);
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
            return null;
        }
    }

    public static boolean isRegularFile(String path) {
        return path != null && isRegularFile(new File(path));
    }

    public static boolean isRegularFile(File file) {
        return file != null && file.isFile();
    }

    public static boolean ensureDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean deletePath(String path) {
        return path == null || deletePath(new File(path));
    }

    /**
     * Deletes the file or the whole folder; true when nothing is left.
     */
    public static boolean deletePath(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deletePath(child);
            }
        }
        return deleteFile(file);
    }

    public static boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }

    public static InputStream openStream(File file) throws IOException {
        return new FileInputStream(file);
    }

    /**
     * Unpacks the zip into dir and returns the files written; entries leaving dir are refused.
     */
    public static List<File> unzip(String zipPath, String dir) throws IOException {
        List<File> files = new ArrayList<>();
        String base = new File(dir).getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    ensureDir(target);
                    continue;
                }
                if (!IoUtils.writeStream(target, new java.io.FilterInputStream(zip) {
                    @Override
                    public void close() {
                    }
                })) {
                    throw new IOException("unzip write failed: " + target);
                }
                files.add(target);
            }
        }
        return files;
    }
}
