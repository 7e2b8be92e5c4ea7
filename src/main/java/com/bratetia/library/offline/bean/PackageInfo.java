/*
 * Describes one offline package: download and patch locations, checksums, size, related URLs,
 * hosts, subpaths, version, status, strategies and a free-form ext JSON object. Identity rests on
 * five fields: appId, downloadUrl, md5, version and source. equals and hashCode compare only
 * these, and getUniqueId hashes the same five into a short MD5 that it caches. The string
 * constants are the values the is- checks compare strategies, status and source against.
 * JSONObject is not Serializable, so ext is transient and custom writeObject and readObject carry
 * it as a JSON string.
 */
package com.bratetia.library.offline.bean;

import android.text.TextUtils;

import com.bratetia.library.offline.utils.IoUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装包对象
 *
 */
public class PackageInfo implements Serializable {

    private static final long serialVersionUID = 2406889208588420443L;

    /**
     * 下载策略：总是下载
     */
    public static final String DOWNLOAD_STRATEGY_ALWAYS = "always";

    /**
     * 下载策略：只有连上wifi（才下）
     */
    public static final String DOWNLOAD_STRATEGY_WIFI = "wifi";

    /**
     * 发布策略：离线预装
     */
    public static final String PUBLISH_STRATEGY_PREINSTALLED = "preinstalled";

    /**
     * 发布策略：普通
     */
    public static final String PUBLISH_STRATEGY_NORMAL = "normal";

    /**
     * 状态：禁止
     */
    public static final String STATUS_DISABLE = "disable";

    /**
     * 状态：启用
     */
    public static final String STATUS_ENABLE = "enable";

    /**
     * 状态：删除
     */
    public static final String STATUS_DELETE = "delete";

    /**
     * 来源：本地资源包
     */
    public static final String SOURCE_LOCAL = "assets";

    /**
     * 来源：网络请求获取
     */
    public static final String SOURCE_SERVICE = "service";

    private List<String> assetHosts;
    private String description;
    private String downloadStrategy;
    private String downloadUrl;
    /**
     * Transient, so default serialization skips it; writeObject and readObject carry it as text
     * instead.
     */
    private transient JSONObject ext;
    private long fileSize;
    private String md5;
    private String name;
    private String patchMd5;
    /**
     * 补丁文件下载路径
     */
    private String patchUrl;
    private String pkgId;
    /**
     * 发布策略
     */
    private String publishStrategy;
    private List<String> relatedUrls;

    /**
     * 来源，区分本地，网络请求
     */
    private String source = SOURCE_SERVICE;
    /**
     * 状态
     */
    private String status;
    private List<String> subpaths;
    private long updateDate;
    private String version;
    private String appId;
    /**
     * 唯一标识
     */
    private String uniqueId;

    /**
     * Leaves source at SOURCE_SERVICE and every other field null or 0.
     */
    public PackageInfo() {
    }

    /**
     * Only appId is set, so getUniqueId returns null until a non-empty version is also set.
     */
    public PackageInfo(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PackageInfo)) {
            return false;
        }

        PackageInfo other1 = (PackageInfo) other;

        // True only when all five Objects.equals checks hold, with null equal to null. Fields such
        // as name, status, pkgId and uniqueId are ignored, so two records differing only in status
        // are equal.
        return !(!Objects.equals(appId, other1.appId) || !Objects.equals(downloadUrl, other1.downloadUrl)
                || !Objects.equals(md5, other1.md5)
                || !Objects.equals(version, other1.version)
                || !Objects.equals(source, other1.source));
    }

    public String getAppId() {
        return appId;
    }

    public List<String> getAssetHosts() {
        return assetHosts;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadStrategy() {
        return downloadStrategy;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public JSONObject getExt() {
        return ext;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getPublishStrategy() {
        return publishStrategy;
    }

    public List<String> getRelatedUrls() {
        return relatedUrls;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getSubpaths() {
        return subpaths;
    }

    public String getUniqueId() {
        // Computed only when no uniqueId is cached and both appId and version are non-empty;
        // otherwise the cached value or null is returned. For example, appId "a" with version null
        // gives null.
        if (TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(version)) {
            String json;
            try {
                // org.json drops a key whose value is null, so a missing downloadUrl or md5 is
                // simply absent from the hashed string.
                json = new JSONObject()
                        .put("appId", appId)
                        .put("downloadUrl", downloadUrl)
                        .put("md5", md5)
                        .put("version", version)
                        .put("source", source)
                        .toString();
            } catch (Exception e) {
                // Fallback input if building the JSON throws: the five values as a bracketed,
                // comma-separated list, so an id is still produced.
                json = Arrays.toString(new String[]{appId, downloadUrl, md5, version, source});
            }

            // Cached in the field, so later changes to any of the five fields do not alter the
            // returned id, although equals and hashCode use the current values.
            uniqueId = IoUtils.shortMd5(json);
        }

        return uniqueId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(appId, downloadUrl, md5, version, source);
    }

    public boolean isDeleteState() {
        // Case-insensitive, so "DELETE" also counts, while isDisableState matches "disable" only
        // exactly.
        return STATUS_DELETE.equalsIgnoreCase(status);
    }

    /**
     * 是否为禁用状态
     */
    public boolean isDisableState() {
        return STATUS_DISABLE.equals(status);
    }

    public boolean isPreinstalled() {
        // Objects.equals makes a null publishStrategy give false instead of throwing.
        return Objects.equals(publishStrategy, PUBLISH_STRATEGY_PREINSTALLED);
    }

    public boolean isSourceFromLocal() {
        return SOURCE_LOCAL.equals(source);
    }

    public boolean isSourceFromService() {
        // A null or empty source counts as service, whereas isSourceFromLocal needs exactly
        // "assets".
        return TextUtils.isEmpty(source) || SOURCE_SERVICE.equals(source);
    }

    public boolean isWiFiDownloadType() {
        return Objects.equals(downloadStrategy, DOWNLOAD_STRATEGY_WIFI);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAssetHosts(List<String> assetHosts) {
        this.assetHosts = assetHosts;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadStrategy(String downloadStrategy) {
        this.downloadStrategy = downloadStrategy;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public void setPublishStrategy(String publishStrategy) {
        this.publishStrategy = publishStrategy;
    }

    public void setRelatedUrls(List<String> relatedUrls) {
        this.relatedUrls = relatedUrls;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubpaths(List<String> subpaths) {
        this.subpaths = subpaths;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the default fields first, then ext as one trailing String or null; readObject
        // must read them in this same order.
        out.defaultWriteObject();
        out.writeObject(ext != null ? ext.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String extJson;
        try {
            // If the stream holds no trailing object here, readObject throws OptionalDataException
            // and ext is left null.
            extJson = (String) in.readObject();
        } catch (OptionalDataException e) {
            extJson = null;
        }
        try {
            ext = extJson != null ? new JSONObject(extJson) : null;
        } catch (JSONException e) {
            // Malformed ext text makes deserialization fail with an IOException wrapping the
            // JSONException.
            throw new IOException(e);
        }
    }

    @Override
    public String toString() {
        // Prints the uniqueId field as it stands, so it shows null until getUniqueId has computed
        // it.
        return "PackageInfo{" +
                "uniqueId='" + uniqueId + '\'' +
                ", pkgId='" + pkgId + '\'' +
                ", appId='" + appId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", patchUrl='" + patchUrl + '\'' +
                ", patchMd5='" + patchMd5 + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileSize=" + fileSize +
                ", relatedUrls=" + relatedUrls +
                ", assetHosts=" + assetHosts +
                ", subpaths=" + subpaths +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", updateDate=" + updateDate +
                ", version='" + version + '\'' +
                ", status='" + status + '\'' +
                ", downloadStrategy='" + downloadStrategy + '\'' +
                ", publishStrategy='" + publishStrategy + '\'' +
                ", ext=" + ext +
                ", source='" + source + '\'' +
                '}';
    }
}
