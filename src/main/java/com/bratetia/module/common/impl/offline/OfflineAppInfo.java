/*
 * Gson data shape for one offline H5 app: an h5app block describing the app and an h5pkg block
 * describing its current package. Gson fills the private fields by reflection from the JSON keys
 * named in @SerializedName, and callers read them back through getters only. The type has no
 * setters or validation.
 */
package com.bratetia.module.common.impl.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

public class OfflineAppInfo {

    /**
     * Bound to the JSON key "h5app"; stays null if the response has no such key.
     */
    @SerializedName("h5app")
    private H5AppInfo h5App;
    @SerializedName("h5pkg")
    private H5PkgInfo h5Pkg;

    public H5AppInfo getH5App() {
        return h5App;
    }

    public H5PkgInfo getH5Pkg() {
        return h5Pkg;
    }

    /**
     * App-level metadata; each list field stays null rather than empty when its key is absent.
     */
    public static class H5AppInfo {
        @SerializedName("appId")
        private String appId;

        @SerializedName("name")
        private String name;

        @SerializedName("relatedUrls")
        private List<String> relatedUrls;

        @SerializedName("subpaths")
        private List<String> subpaths;

        @SerializedName("assetHosts")
        private List<String> assetHosts;

        @SerializedName("downloadStrategy")
        private String downloadStrategy;

        @SerializedName("publishStrategy")
        private String publishStrategy;

        @SerializedName("status")
        private String status;

        public String getAppId() {
            return appId;
        }

        public List<String> getAssetHosts() {
            return assetHosts;
        }

        public String getDownloadStrategy() {
            return downloadStrategy;
        }

        public String getName() {
            return name;
        }

        public String getPublishStrategy() {
            return publishStrategy;
        }

        public List<String> getRelatedUrls() {
            return relatedUrls;
        }

        public String getStatus() {
            return status;
        }

        public List<String> getSubpaths() {
            return subpaths;
        }
    }

    /**
     * Package-level metadata: identity and version, full and patch download locations, and
     * checksums for each.
     */
    public static class H5PkgInfo {
        @SerializedName("pkgId")
        private String pkgId;

        @SerializedName("version")
        private String version;

        @SerializedName("downloadUrl")
        private String downloadUrl;

        /**
         * patchUrl and patchMd5 describe an incremental patch, while downloadUrl and md5 describe
         * the full package.
         */
        @SerializedName("patchUrl")
        private String patchUrl;

        @SerializedName("patchMd5")
        private String patchMd5;

        @SerializedName("md5")
        private String md5;

        /**
         * Primitive long, so a missing fileSize reads as 0 rather than null.
         */
        @SerializedName("fileSize")
        private long fileSize;

        /**
         * Also a primitive long; a missing key leaves it at 0.
         */
        @SerializedName("updateDate")
        private long updateDate;

        /**
         * Held as an org.json JSONObject rather than a Gson type.
         */
        @SerializedName("ext")
        private JSONObject ext;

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

        public String getPatchUrl() {
            return patchUrl;
        }

        public String getPatchMd5() {
            return patchMd5;
        }

        public String getPkgId() {
            return pkgId;
        }

        public long getUpdateDate() {
            return updateDate;
        }

        public String getVersion() {
            return version;
        }
    }
}
