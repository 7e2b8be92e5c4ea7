package com.bratetia.library.offline.utils;

import com.bratetia.library.offline.bean.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The manifest.json / config.json form of a PackageInfo.
 */
public final class PackageInfoJson {

    private PackageInfoJson() {
    }

    private static JSONArray toArray(List<String> list) {
        return list == null ? null : new JSONArray(list);
    }

    private static List<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public static JSONObject toJson(PackageInfo info) throws JSONException {
        return new JSONObject()
                .put("uniqueId", info.getUniqueId())
                .put("appId", info.getAppId())
                .put("pkgId", info.getPkgId())
                .put("name", info.getName())
                .put("description", info.getDescription())
                .put("version", info.getVersion())
                .put("downloadUrl", info.getDownloadUrl())
                .put("patchUrl", info.getPatchUrl())
                .put("patchMd5", info.getPatchMd5())
                .put("md5", info.getMd5())
                .put("fileSize", info.getFileSize())
                .put("relatedUrls", toArray(info.getRelatedUrls()))
                .put("subpaths", toArray(info.getSubpaths()))
                .put("assetHosts", toArray(info.getAssetHosts()))
                .put("updateDate", info.getUpdateDate())
                .put("status", info.getStatus())
                .put("downloadStrategy", info.getDownloadStrategy())
                .put("publishStrategy", info.getPublishStrategy())
                .put("ext", info.getExt())
                .put("source", info.getSource());
    }

    public static PackageInfo fromJson(JSONObject json) {
        PackageInfo info = new PackageInfo(optString(json, "appId"));
        info.setPkgId(optString(json, "pkgId"));
        info.setName(optString(json, "name"));
        info.setDescription(optString(json, "description"));
        info.setVersion(optString(json, "version"));
        info.setDownloadUrl(optString(json, "downloadUrl"));
        info.setPatchUrl(optString(json, "patchUrl"));
        info.setPatchMd5(optString(json, "patchMd5"));
        info.setMd5(optString(json, "md5"));
        info.setFileSize(json.optLong("fileSize"));
        info.setRelatedUrls(toList(json.optJSONArray("relatedUrls")));
        info.setSubpaths(toList(json.optJSONArray("subpaths")));
        info.setAssetHosts(toList(json.optJSONArray("assetHosts")));
        info.setUpdateDate(json.optLong("updateDate"));
        info.setStatus(optString(json, "status"));
        info.setDownloadStrategy(optString(json, "downloadStrategy"));
        info.setPublishStrategy(optString(json, "publishStrategy"));
        info.setExt(json.optJSONObject("ext"));
        if (json.has("source")) {
            info.setSource(optString(json, "source"));
        }
        return info;
    }
}
