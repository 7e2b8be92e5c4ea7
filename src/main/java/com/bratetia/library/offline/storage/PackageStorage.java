/*
 * Reads and writes package records under the package cache dir, which holds one directory per
 * appId and, inside it, one directory per installed version with its config.json. Nothing is
 * cached in memory: every query lists the directories and parses config.json again, and any
 * version dir without a readable config.json is skipped. Every file access runs inside a
 * synchronized method of the single instance, so reads and writes through this class do not
 * interleave. Removing a package deletes only its config.json; the unpacked files stay.
 */
package com.bratetia.library.offline.storage;

import android.text.TextUtils;

import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.bean.PackageManifest;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineInfoStorage;
import com.bratetia.library.offline.utils.IoUtils;
import com.bratetia.library.offline.utils.OfflineLog;
import com.bratetia.library.offline.utils.PackageFileUtils;
import com.bratetia.library.offline.utils.PackageInfoJson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The installed packages, kept as the config.json that PackageParseStep writes into each unpacked
 * version dir. An id is a package's uniqueId or, for the newest installed version, its appId.
 */
public final class PackageStorage implements IOfflineInfoStorage {
    private static final String TAG = "PackageStorage";
    private static final String CONFIG_FILE = "config.json";
    private static final String MANIFEST_FILE = "manifest.json";
    private static final PackageStorage INSTANCE = new PackageStorage();

    public static PackageStorage getInstance() {
        return INSTANCE;
    }

    private PackageStorage() {
    }

    private static File[] listDirs(File dir) {
        // listFiles returns null for a missing directory or an I/O error; the empty array lets
        // callers loop over nothing instead.
        File[] dirs = dir.listFiles(File::isDirectory);
        return dirs == null ? new File[0] : dirs;
    }

    /**
     * Returns null when the dir has no config.json or the file cannot be parsed; the error is
     * logged and callers skip that version.
     */
    private static PackageInfo readConfig(File versionDir) {
        File config = new File(versionDir, CONFIG_FILE);
        if (!config.isFile()) {
            return null;
        }
        try {
            return PackageInfoJson.fromJson(new JSONObject(new String(IoUtils.readBytes(new FileInputStream(config)))));
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
            return null;
        }
    }

    /**
     * Newest first: the later updateDate, then the later install.
     */
    @Override
    public synchronized List<PackageInfo> getPackageInfoList(String appId) {
        List<PackageInfo> list = new ArrayList<>();
        // Runs parallel to list: installed.get(i) is the modification time of the config.json
        // behind list.get(i), and serves as the install time that breaks ties.
        List<Long> installed = new ArrayList<>();
        if (TextUtils.isEmpty(appId)) {
            return list;
        }
        for (File versionDir : listDirs(new File(PackageFileUtils.getPackageCacheDir(), appId))) {
            PackageInfo info = readConfig(versionDir);
            if (info != null) {
                int i = 0;
                long time = new File(versionDir, CONFIG_FILE).lastModified();
                // Insertion sort: the loop walks past every entry with a later updateDate, or with
                // the same updateDate and an install time at least as late. Example: with A(date
                // 5, time 100) and then B(date 3, time 200), a new C(date 5, time 150) stops at A,
                // because 100 is earlier than 150, which gives C, A, B.
                while (i < list.size() && (list.get(i).getUpdateDate() > info.getUpdateDate()
                        || list.get(i).getUpdateDate() == info.getUpdateDate() && installed.get(i) >= time)) {
                    i++;
                }
                list.add(i, info);
                installed.add(i, time);
            }
        }
        return list;
    }

    @Override
    public synchronized List<PackageInfo> getInstalledPackageInfoList() {
        List<PackageInfo> list = new ArrayList<>();
        for (File appDir : listDirs(new File(PackageFileUtils.getPackageCacheDir()))) {
            // Uses each app dir's name as the appId, so the result holds one newest version for
            // each app that has any readable config.json.
            PackageInfo latest = getLatestPackageInfo(appDir.getName());
            if (latest != null) {
                list.add(latest);
            }
        }
        return list;
    }

    public synchronized PackageInfo getLatestPackageInfo(String appId) {
        List<PackageInfo> list = getPackageInfoList(appId);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public synchronized PackageInfo getPackageInfo(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (File appDir : listDirs(new File(PackageFileUtils.getPackageCacheDir()))) {
            // First treats id as the name of a version dir inside any app dir; app dirs are tried
            // in listFiles order, which is not sorted. Failing that, id is taken as an appId and
            // its newest version is returned.
            PackageInfo info = readConfig(new File(appDir, id));
            if (info != null) {
                return info;
            }
        }
        return getLatestPackageInfo(id);
    }

    /**
     * Rewrites the package's config.json; a package that is not unpacked is not saved.
     */
    @Override
    public synchronized void savePackageInfo(PackageInfo info) {
        File versionDir = new File(PackageFileUtils.getVersionDir(info));
        if (!versionDir.isDirectory()) {
            OfflineLog.debug(TAG, "package not installed, not saved: %s", info);
            return;
        }
        try {
            // Rewriting config.json also updates its modification time, which getPackageInfoList
            // uses as the install time, so a saved package moves ahead of others with the same
            // updateDate. Write errors are logged, not thrown.
            IoUtils.writeStream(new File(versionDir, CONFIG_FILE),
                    new ByteArrayInputStream(PackageInfoJson.toJson(info).toString().getBytes()));
        } catch (Exception e) {
            OfflineLog.error(TAG, e);
        }
    }

    @Override
    public synchronized boolean removePackageInfo(String uniqueId) {
        PackageInfo info = getPackageInfo(uniqueId);
        // Returns true when no package matches, since there is nothing to forget. Otherwise it
        // returns the result of deleting the config.json, which hides that version from every
        // lookup while its files stay.
        return info == null || PackageFileUtils.deleteFile(new File(PackageFileUtils.getVersionDir(info), CONFIG_FILE));
    }

    @Override
    public void removeAllPackageInfo() {
        removeAllPackageInfo(null);
    }

    /**
     * Forgets every version of the appId, or of every app for null.
     */
    @Override
    public synchronized void removeAllPackageInfo(String appId) {
        File root = new File(PackageFileUtils.getPackageCacheDir());
        // A named appId whose dir is missing yields no version dirs, so nothing is deleted.
        File[] appDirs = appId == null ? listDirs(root) : new File[]{new File(root, appId)};
        for (File appDir : appDirs) {
            for (File versionDir : listDirs(appDir)) {
                PackageFileUtils.deleteFile(new File(versionDir, CONFIG_FILE));
            }
        }
    }

    /**
     * The package's own manifest.json (in www/), else the one it was preinstalled with in assets.
     */
    public synchronized JSONObject getPackageManifestJSONObject(String id) {
        PackageInfo info = getPackageInfo(id);
        try {
            File manifest = info == null ? null : new File(PackageFileUtils.getWwwDir(info), MANIFEST_FILE);
            InputStream in;
            // The installed copy in the package's www dir comes first. Only when that file is
            // absent does the lookup fall back to assetsPackageFileDir/appId/manifest.json in the
            // app's assets.
            if (manifest != null && manifest.isFile()) {
                in = new FileInputStream(manifest);
            } else {
                // With no package record, id itself serves as the appId in the assets path.
                String appId = info == null ? id : info.getAppId();
                in = OfflineManager.getInstance().getContext().getAssets().open(
                        OfflineManager.getInstance().getConfig().getAssetsPackageFileDir() + File.separator + appId + File.separator + MANIFEST_FILE);
            }
            return new JSONObject(new String(IoUtils.readBytes(in)));
        } catch (Exception e) {
            // A missing asset or unreadable JSON also ends here, so callers get null, not an
            // exception.
            OfflineLog.debug(TAG, "no manifest for %s: %s", id, e.getMessage());
            return null;
        }
    }

    public synchronized PackageManifest getPackageManifest(String id) {
        JSONObject json = getPackageManifestJSONObject(id);
        if (json == null) {
            return null;
        }
        PackageManifest manifest = new PackageManifest();
        // Missing string fields become null and missing arrays become empty lists.
        manifest.setAppId(json.optString("appId", null));
        manifest.setName(json.optString("name", null));
        manifest.setDescription(json.optString("description", null));
        manifest.setVersion(json.optString("version", null));
        manifest.setMainPath(json.optString("mainPath", null));
        manifest.setRelatedUrls(toList(json.optJSONArray("relatedUrls")));
        manifest.setSubpaths(toList(json.optJSONArray("subpaths")));
        manifest.setAssetHosts(toList(json.optJSONArray("assetHosts")));
        return manifest;
    }

    private static List<String> toList(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * Same lookup as getPackageInfo: a version dir name first, then the newest version of an
     * appId.
     */
    public PackageInfo getLastVersion(String pkgId) {
        return getPackageInfo(pkgId);
    }

    public JSONObject getLastVersionManifest(String pkgId) {
        return getPackageManifestJSONObject(pkgId);
    }
}
