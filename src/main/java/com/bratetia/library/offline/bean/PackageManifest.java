/*
 * Serializable holder for an offline package app's manifest: its id, name, description, version,
 * related URLs, subpaths, asset hosts, a nested PackageWindow with display settings, and the main
 * path. It has no logic. Every accessor reads or assigns one field directly, and the list setters
 * keep the caller's list object rather than a copy, so later changes to that list show through the
 * getters.
 */
package com.bratetia.library.offline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Offline package application information.
 */
public class PackageManifest implements Serializable {

    /**
     * A fixed serialization id lets instances written earlier still deserialize after compatible
     * field changes.
     */
    private static final long serialVersionUID = 5982502594033537531L;

    private String appId;

    private String name;

    private String description;

    private String version;

    private List<String> relatedUrls;

    private List<String> subpaths;

    /**
     * PackageWindow is itself Serializable, so this nested object serializes together with the
     * manifest.
     */
    private PackageWindow window;

    private List<String> assetHosts;

    private String mainPath;

    public String getAppId() {
        return appId;
    }

    public List<String> getAssetHosts() {
        return assetHosts;
    }

    public String getDescription() {
        return description;
    }

    public String getMainPath() {
        return mainPath;
    }

    public String getName() {
        return name;
    }

    public List<String> getRelatedUrls() {
        return relatedUrls;
    }

    public List<String> getSubpaths() {
        return subpaths;
    }

    public String getVersion() {
        return version;
    }

    public PackageWindow getWindow() {
        return window;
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

    public void setMainPath(String mainPath) {
        this.mainPath = mainPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelatedUrls(List<String> relatedUrls) {
        this.relatedUrls = relatedUrls;
    }

    public void setSubpaths(List<String> subpaths) {
        this.subpaths = subpaths;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWindow(PackageWindow window) {
        this.window = window;
    }
}
